package app.chat.actions

import app.chat.bridge.AccountNonceTask
import fd.f_2
import fd.m0_2

class RefreshTask {
    suspend fun run() {
        // The task's result is discarded; only its side effects matter.
        f_2.e(m0_2.b, AccountNonceTask(null))
    }
}
