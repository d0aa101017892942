package coroutines

// coroutine.CoroutineLauncher under the name (and package) ConversationViewModel imports it by.
typealias CoroutineLauncher = coroutine.CoroutineLauncher
