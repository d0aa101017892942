/*
 * Binds a swipe-to-refresh layout to a command: a pull runs the command, and a null command clears
 * the listener. setOnRefresh and bindRefreshing do the same thing under other names.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import binding.BindingCommand

/** Pull to refresh runs the bound command (reload, load more). */
object RefreshBindingAdapters {

    @JvmStatic
    fun onRefreshCommand(layout: SwipeRefreshLayout, command: BindingCommand<*>?) {
        if (command == null) {
            // Clearing the listener keeps a reused layout from running a command left over from an
            // earlier bind.
            layout.setOnRefreshListener(null)
        } else {
            layout.setOnRefreshListener { command.execute() }
        }
    }

    @JvmStatic
    fun setOnRefresh(layout: SwipeRefreshLayout, command: BindingCommand<*>?) = onRefreshCommand(layout, command)

    @JvmStatic
    fun bindRefreshing(layout: SwipeRefreshLayout, command: BindingCommand<*>?) = onRefreshCommand(layout, command)
}
