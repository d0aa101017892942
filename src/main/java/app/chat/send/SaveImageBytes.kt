package app.chat.send

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Writes downloaded image bytes to the file at path.element (replacing any old file); run it on a
 * background dispatcher.
 */
class SaveImageBytes(
    private val bytes: ByteArray,
    private val path: Ref.ObjectRef<String>,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(path.element)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }
}
