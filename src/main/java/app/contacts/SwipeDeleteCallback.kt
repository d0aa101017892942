/*
 * Lets rows be swiped but never dragged, and hands the swiped row's adapter position to a
 * RemoveCallback, which decides what removal means. The thresholds make a swipe count once the row
 * has moved half its width or has been flung fast enough.
 */
package app.contacts

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

class SwipeDeleteCallback(private val removeCallback: RemoveCallback): ItemTouchHelper.Callback() {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        removeCallback.remove(viewHolder.adapterPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // movement flags: no drag, swipe towards start only
        return 4112
    }

    /**
     * Caps the fling speed taken into account at 4000 pixels per second, whatever the default.
     */
    override fun getSwipeVelocityThreshold(defaultValue: Float): Float = 4000f

    /**
     * A row must be moved past half its width for a slow drag to count as a swipe.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.5f

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue

    interface RemoveCallback {

        fun remove(position: Int)

    }

}
