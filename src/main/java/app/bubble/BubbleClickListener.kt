/*
 * Adapts a bubble view's listener so a bubble click runs the given binding command; long press,
 * attach and detach do nothing.
 */
package app.bubble

import com.melsarix.android.lib.view.MessageBubbleView
import binding.BindingCommand

class BubbleClickListener (val callback: BindingCommand<*>): MessageBubbleView.BubbleListener{

    override fun onBubbleClicked() {
        callback.execute()
    }

    override fun onLongPress() {

    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }

}
