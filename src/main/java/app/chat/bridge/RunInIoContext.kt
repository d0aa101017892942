package app.chat.bridge

import app.chat.send.EncryptedFileReader
import coroutines.AppDispatchers
import coroutines.CoroutineRunner

class RunInIoContext(val filePath:String) {

    suspend operator fun invoke(): Any?{

        // Runs EncryptedFileReader on the io dispatcher; the result comes back untyped.
        return CoroutineRunner.runIn(AppDispatchers.io, EncryptedFileReader(filePath))

    }


}
