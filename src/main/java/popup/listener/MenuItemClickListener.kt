package popup.listener

import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * XPopup's OnSelectListener under the name (and package) some screens import it by; the picked
 * item reaches [onItemClick].
 */
interface MenuItemClickListener : OnSelectListener {
    fun onItemClick(position: Int, text: String)

    override fun onSelect(position: Int, text: String) = onItemClick(position, text)
}
