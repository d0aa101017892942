package viewadapter

import android.view.View
import binding.BindingCommand

/**
 * The view adapters the binding classes call from executeBindings: clicks run the bound command,
 * and booleans show, hide, enable or select a view.
 */
object BindingAdapters {

    /** A click runs the command's action; a null command removes the click listener. */
    @JvmStatic
    fun onClickCommand(view: View, command: BindingCommand<*>?) {
        if (command == null) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener { command.execute() }
        }
    }

    @JvmStatic
    fun bindClickCommand(view: View, command: BindingCommand<*>?) = onClickCommand(view, command)

    @JvmStatic
    fun bindClick(view: View, command: BindingCommand<*>?) = onClickCommand(view, command)

    @JvmStatic
    fun setOnClick(view: View, command: BindingCommand<*>?) = onClickCommand(view, command)

    @JvmStatic
    fun bindCommand(view: View, command: BindingCommand<*>?) = onClickCommand(view, command)

    /** true shows the view, false takes it out of the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets a visibility computed by the binding (View.VISIBLE, View.GONE, ...). */
    @JvmStatic
    fun setVisible(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /** A null value counts as false. */
    @JvmStatic
    fun bindVisible(view: View, visible: Boolean?) = setVisible(view, visible == true)

    @JvmStatic
    fun bindVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    /** An unread badge: shown only while there is something unread. */
    @JvmStatic
    fun bindBadge(view: View, hasUnread: Boolean) = setVisible(view, hasUnread)

    /** true takes the view out of the layout (GONE), false shows it. */
    @JvmStatic
    fun setGone(view: View, gone: Boolean) = setVisible(view, !gone)

    /** A set flag (loading, group chat) hides the view. */
    @JvmStatic
    fun bindFlag(view: View, flag: Boolean) = setGone(view, flag)

    /** Enables or disables the view (a button that may be pressed, a panel in its normal state). */
    @JvmStatic
    fun bindViewState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /** Marks the image as the selected one (its drawable's selected state). */
    @JvmStatic
    fun bindImageState(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
