package app.chat.bridge

import app.chat.send.EncryptedFileReader
import coroutines.AppDispatchers
import coroutines.CoroutineRunner
import kotlinx.coroutines.CoroutineScope

class RunInIoContext(val filePath:String) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke(): Any?{

        // Runs EncryptedFileReader on the io dispatcher; the result comes back untyped.
        return CoroutineRunner.runIn(AppDispatchers.io, EncryptedFileReader(filePath))

    }


}
