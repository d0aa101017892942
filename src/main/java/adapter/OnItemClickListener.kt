package adapter

import android.view.View
import android.view.ViewGroup

/**
 * A tap on a row of a CommonRecyclerAdapter.
 */
interface OnItemClickListener {
    fun onItemClick(helper: ViewHolderHelper?, parent: ViewGroup?, itemView: View?, position: Int)
}
