package app.main.ui

import com.lxj.xpopup.interfaces.OnCancelListener

/**
 * Shared, stateless popup cancel listener; cancelling has no effect.
 */
object EmptyCancelListener : OnCancelListener {

    override fun onCancel() {
        // do nothing
    }
}
