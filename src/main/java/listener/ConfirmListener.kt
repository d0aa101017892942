package listener

// XPopup's OnConfirmListener under the name (and package) some screens import it by.
typealias ConfirmListener = com.lxj.xpopup.interfaces.OnConfirmListener
