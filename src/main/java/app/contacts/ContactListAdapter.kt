/*
 * Shows a plain list of contacts in a RecyclerView, each row with a display name and an avatar.
 * setContacts replaces the adapter's own list and redraws every row, and binding reads from that
 * list by position. A row click goes to listener, which itemClickListener only reads and writes
 * under another name, with the position and contact captured when the row was bound.
 */
package app.contacts

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact

class ContactListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the elements of a caller's list are added here, so the caller's list object is never
     * held.
     */
    private val contacts = mutableListOf<Contact>()

    var listener: ItemClickListener? = null

    // the row click listener under the name AuthorizationFriendListActivity sets
    var itemClickListener: ItemClickListener?
        get() = listener
        set(value) { listener = value }

    /**
     * cs must not be null: the !! throws after the old rows are already cleared and before
     * notifyDataSetChanged runs.
     */
    fun setContacts(cs: List<Contact>?) {
        if(contacts.size > 0) {
            contacts.clear()
        }
        contacts.addAll(cs!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactHolder = holder as ContactViewHolder
        // A position past the end binds nothing, so a recycled row would keep its earlier content.
        if (contacts.isNotEmpty() && contacts.size > position) {
            val contact = contacts[position]
            // The position is captured at bind time, so it can be stale if rows move without a
            // rebind.
            contactHolder.itemView.setOnClickListener {
                listener?.onItemClick(position, contact)
            }
            // A non-empty alias wins; a null or empty alias falls back to nickName.
            contactHolder.nameView.text = if(TextUtils.isEmpty(contact.alias)) contact.nickName else contact.alias
            val avatarBytes = contact.avatar
            // A null or empty byte array skips decoding and uses a bundled fallback image.
            val avatar = if (avatarBytes != null && avatarBytes.isNotEmpty()) {
                BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
            }
            else BitmapFactory.decodeResource(AppContextHolder.application.resources, 2131230920)
            contactHolder.avatarView.setImageBitmap(avatar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v = layoutInflater.inflate(2131492994, parent, false)
        return ContactViewHolder(v)
    }

    class ContactViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.nameTv)
        val avatarView: ImageFilterView = itemView.findViewById(R.id.avatarView)

    }

    interface ItemClickListener {

        fun onItemClick(position: Int, contact: Contact)

    }

}
