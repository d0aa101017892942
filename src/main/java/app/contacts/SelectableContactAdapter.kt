/*
 * Shows contacts whose rows depend on balance, which is multiplied by 1000 and compared with
 * System.currentTimeMillis: a contact still ahead of the clock gets a select image, and a contact
 * at or behind it gets a refresh image. A title shows on each row that follows a contact still
 * ahead of the clock and is itself behind it, so a list with the unexpired contacts first gets one
 * title. Selecting sets isSelected and reveals a delete image, and deleting clears it. Each tap
 * updates the Contact in place and calls the SelectListener with the position read from the holder
 * at click time.
 */
package app.contacts

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact

class SelectableContactAdapter(mContext: Context, diffCallback: DiffUtil.ItemCallback<Contact>):
    ListAdapter<Contact, RecyclerView.ViewHolder>(diffCallback) {

    private val context = mContext

    var listener: SelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactHolder = holder as SelectableViewHolder
        val contact = getItem(position)
        // The first row never shows a title, since there is no previous contact to compare with.
        if(position == 0) {
            contactHolder.titleView.visibility = View.GONE
        }
        else {
            // Example: with the clock at 1,000,000 ms, a previous balance of 2000 gives 2,000,000,
            // still ahead, and this balance of 500 gives 500,000, already past, so the title
            // shows. The clock is read separately for each side.
            if(getItem(position - 1).balance * 1000 > System.currentTimeMillis()
                && getItem(position).balance * 1000 < System.currentTimeMillis()) {
                contactHolder.titleView.visibility = View.VISIBLE
            }
            else contactHolder.titleView.visibility = View.GONE
        }
        contactHolder.nameView.text = if(TextUtils.isEmpty(contact.alias)) contact.nickName else contact.alias
        // Selected rows show the delete image and one check image; unselected rows hide delete and
        // show another check image.
        if(contact.isSelected) {
            contactHolder.deleteView.visibility = View.VISIBLE
            contactHolder.selectedView.setImageBitmap(BitmapFactory.decodeResource(context.resources, 2131230944))
        }
        else {
            contactHolder.deleteView.visibility = View.GONE
            contactHolder.selectedView.setImageBitmap(BitmapFactory.decodeResource(context.resources, 2131230943))
        }
        // A balance whose scaled value equals the current time counts as expired and gets the
        // refresh image.
        if(contact.balance * 1000 > System.currentTimeMillis()) {
            contactHolder.refreshView.visibility = View.GONE
            contactHolder.selectedView.visibility = View.VISIBLE
        }
        else {
            contactHolder.refreshView.visibility = View.VISIBLE
            contactHolder.selectedView.visibility = View.GONE
        }
        // The flag is cleared before the listener hears about it, and the row is redrawn last.
        // position is read from the holder at click time.
        contactHolder.deleteView.setOnClickListener {
            val pos = contactHolder.adapterPosition
            if(pos == RecyclerView.NO_POSITION) return@setOnClickListener
            contact.isSelected = false
            listener?.onDelete(pos, contact)
            notifyItemChanged(pos)
        }
        // Only an unselected contact can be selected here, so repeated taps are ignored; unlike
        // delete, the row is redrawn before the listener hears of it.
        contactHolder.selectedView.setOnClickListener {
            val pos = contactHolder.adapterPosition
            if(!contact.isSelected && pos != RecyclerView.NO_POSITION) {
                contact.isSelected = true
                notifyItemChanged(pos)
                listener?.onSelect(pos, contact)
            }
        }
        // Refresh changes no local state; what happens next is left to the listener.
        contactHolder.refreshView.setOnClickListener {
            val pos = contactHolder.adapterPosition
            if(pos != RecyclerView.NO_POSITION) listener?.onRefresh(pos, contact)
        }
        // A null or empty avatar skips decoding and uses a bundled fallback image.
        val avatar = if(contact.avatar?.isNotEmpty() == true) {
            BitmapFactory.decodeByteArray(contact.avatar!!, 0, contact.avatar!!.size)
        }
        else BitmapFactory.decodeResource(AppContextHolder.application.resources, 2131230920)
        contactHolder.avatarView.setImageBitmap(avatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v = layoutInflater.inflate(2131492997, parent, false)
        return SelectableViewHolder(v)
    }

    class SelectableViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.nameTv)
        val avatarView: ImageView = itemView.findViewById(R.id.avatarIv)
        val deleteView: ImageView = itemView.findViewById(R.id.deleteIv)
        val selectedView: ImageView = itemView.findViewById(R.id.selectedIv)
        val refreshView: ImageView = itemView.findViewById(R.id.refreshIv)
        val titleView: TextView = itemView.findViewById(R.id.titleTv)

    }

    /**
     * Each callback receives the adapter position taken at click time and the Contact object
     * already updated in place.
     */
    interface SelectListener{

        fun onDelete(position: Int, contact: Contact)

        fun onSelect(position: Int, contact: Contact)

        fun onRefresh(position: Int, contact: Contact)

    }

}
