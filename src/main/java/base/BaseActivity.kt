package base

// ui.BaseActivity under the name (and package) some screens import it by.
typealias BaseActivity<VM, DB> = ui.BaseActivity<VM, DB>
