/*
 * Shows a list of places in the platform's two-line rows, with the title above the address, and
 * hands the tapped item to an optional command. The adapter keeps its own mutable copy of the list
 * it is given. Callers change rows through items and must notify the adapter themselves.
 */
package location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.BindingCommand

/**
 * The location result list: each row shows a place's name and address, and a tap hands the place
 * to the item command.
 */
class LocationAdapter(
    private val itemCommand: BindingCommand<LocationItem>?,
    items: List<LocationItem>?
) : RecyclerView.Adapter<LocationAdapter.Holder>() {

    /**
     * A null list starts empty; later changes to the caller's list do not reach this copy.
     */
    val items: MutableList<LocationItem> = items?.toMutableList() ?: mutableListOf()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val address: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.address.text = item.address
        // The listener is set again on every bind, so a recycled row taps its current item; with
        // no command a tap does nothing.
        holder.itemView.setOnClickListener { itemCommand?.execute(item) }
    }

    override fun getItemCount(): Int = items.size
}
