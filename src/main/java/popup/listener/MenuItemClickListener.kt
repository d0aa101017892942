package popup.listener

// XPopup's OnSelectListener under the name (and package) some screens import it by.
typealias MenuItemClickListener = com.lxj.xpopup.interfaces.OnSelectListener
