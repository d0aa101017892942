package app.contacts2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2

class SwipeDeleteCallback(private val removeCallback: RemoveCallback): r_2.d_2() {

    /**
     * Returning false refuses every move, so rows can only be swiped.
     */
    override fun k(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2, target: RecyclerView.b0_2): Boolean {
        return false
    }

    override fun l(viewHolder: RecyclerView.b0_2, direction: Int) {
        // adapterPosition is passed on unchecked. It is -1 when the holder's position is unknown.
        removeCallback.remove(viewHolder.adapterPosition)
    }

    override fun e(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2): Int {
        // movement flags: no drag, swipe towards start only
        return 4112
    }

    override fun f(defaultValue: Float): Float = 4000f

    override fun g(viewHolder: RecyclerView.b0_2): Float = 0.5f

    override fun h(defaultValue: Float): Float = defaultValue

    interface RemoveCallback {

        fun remove(position: Int)

    }

}
