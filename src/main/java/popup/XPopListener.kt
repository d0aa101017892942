package popup

// XPopup's SimpleCallback under the name (and package) some screens import it by.
typealias XPopListener = com.lxj.xpopup.interfaces.SimpleCallback
