/*
 * Shows contacts from a diffed list, each row with a name, an avatar and a check image that
 * toggles the contact's isSelected flag. Lists reach the adapter through ListAdapter and its
 * diffCallback. Binding draws the check image from the flag, and a tap on it flips the flag,
 * redraws that row and then tells the ToggleListener. The flag is written on the Contact object
 * itself, so any other holder of the same object sees the change.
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

class ContactSelectAdapter(mContext: Context, diffCallback: DiffUtil.ItemCallback<Contact>)
    : ListAdapter<Contact, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Used only to load the two check images; the avatar fallback is loaded through
     * AppContextHolder instead.
     */
    private val context = mContext

    var listener: ToggleListener? = null

    /**
     * Does the same as assigning listener directly; passing null stops toggle callbacks.
     */
    fun setClickItemListener(listener: ToggleListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactHolder = holder as ToggleViewHolder
        val item = getItem(position)
        // A non-empty alias wins; a null or empty alias falls back to nickName.
        contactHolder.nameView.text = if(TextUtils.isEmpty(item.alias)) item.nickName else item.alias
        // Each rebind picks the check image from the current flag, so once notifyItemChanged runs
        // after a tap the row shows the flipped state.
        if(item.isSelected) {
            contactHolder.checkView.setImageBitmap(BitmapFactory.decodeResource(context.resources,
                2131230944))
        }
        else {
            contactHolder.checkView.setImageBitmap(BitmapFactory.decodeResource(context.resources,
                2131231075))
        }
        contactHolder.checkView.setOnClickListener {
            // The flag lives on the Contact itself, so the redraw and the listener both see the
            // flipped value. position is read from the holder at click time.
            val pos = contactHolder.adapterPosition
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and the
            // tap is then ignored without touching the flag.
            if(pos == RecyclerView.NO_POSITION) return@setOnClickListener
            item.isSelected = !item.isSelected
            notifyItemChanged(pos)
            listener?.onToggle(pos, item)
        }
        val avatarBytes = item.avatar
        // A null or empty byte array skips decoding and uses a bundled fallback image.
        val avatar = if(avatarBytes != null && avatarBytes.isNotEmpty()) {
            BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
        }
        else BitmapFactory.decodeResource(AppContextHolder.application.resources, 2131230920)
        contactHolder.avatarView.setImageBitmap(avatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val v = layoutInflater.inflate(2131493005, parent, false)
        return ToggleViewHolder(v)
    }

    class ToggleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.nameTv)
        val avatarView: ImageView = itemView.findViewById(R.id.avatarIv)
        val checkView: ImageView = itemView.findViewById(R.id.selectedIv)

    }

    interface ToggleListener {

        fun onToggle(position: Int, contact: Contact)

    }

}
