package app.chat.launcher

// coroutine.CoroutineLauncher under the name (and package) some tasks import it by.
typealias CoroutineLauncher = coroutine.CoroutineLauncher
