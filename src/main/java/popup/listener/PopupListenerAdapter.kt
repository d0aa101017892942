package popup.listener

// XPopup's SimpleCallback under the name (and package) some screens import it by.
typealias PopupListenerAdapter = com.lxj.xpopup.interfaces.SimpleCallback
