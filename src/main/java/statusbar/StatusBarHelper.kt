package statusbar

// ImmersionBar under the name (and package) some screens import it by.
typealias StatusBarHelper = com.gyf.immersionbar.ImmersionBar
