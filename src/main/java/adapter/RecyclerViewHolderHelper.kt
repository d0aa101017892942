package adapter

import android.view.View
import android.view.ViewGroup

/**
 * The helper of one CommonRecyclerAdapter row (held by its RecyclerView.ViewHolder).
 */
class RecyclerViewHolderHelper(parent: ViewGroup?, itemView: View) : ViewHolderHelper(parent, itemView)
