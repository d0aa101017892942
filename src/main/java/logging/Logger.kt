package logging

/**
 * App log front: hands on to the orhanobut logger, whose adapters GalverexApp installs
 * (NoOpMessageFilter keeps it quiet).
 */
object Logger {
    fun debug(msg: String) {
        com.orhanobut.logger.Logger.d(msg)
    }

    fun error(msg: String?) {
        com.orhanobut.logger.Logger.e(msg.toString())
    }

    fun e(msg: String?) = error(msg)

    fun log(any: Any?) {
        com.orhanobut.logger.Logger.d(any)
    }
}
