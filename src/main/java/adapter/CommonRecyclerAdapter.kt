/*
 * Shows the caller's list as RecyclerView rows of one layout: each row's helper lives in its
 * Holder, bindItem fills it per position, and taps reach onItemClickListener with the row's
 * current position.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list the caller owns (it calls notifyDataSetChanged after changing
 * it): one row layout, rows filled by bindItem.
 */
abstract class CommonRecyclerAdapter<T>(
    val context: Context,
    val data: List<T>,
    val layoutId: Int,
) : RecyclerView.Adapter<CommonRecyclerAdapter.Holder>() {

    var onItemClickListener: OnItemClickListener? = null

    abstract fun bindItem(helper: RecyclerViewHolderHelper, item: T, position: Int)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        val holder = Holder(RecyclerViewHolderHelper(parent, itemView))
        itemView.setOnClickListener {
            // Read at tap time rather than captured, since the holder is recycled across
            // positions; NO_POSITION, such as while the row is being removed, drops the tap.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(holder.helper, parent, itemView, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Kept on the helper so row code can read the position it was last bound to.
        holder.helper.position = position
        bindItem(holder.helper, data[position], position)
    }

    class Holder(val helper: RecyclerViewHolderHelper) : RecyclerView.ViewHolder(helper.convertView)
}
