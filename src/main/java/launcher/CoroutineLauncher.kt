package launcher

// coroutine.CoroutineLauncher under the name (and package) some screens import it by.
typealias CoroutineLauncher = coroutine.CoroutineLauncher
