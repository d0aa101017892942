package statusbar

import android.view.View
import com.gyf.immersionbar.ImmersionBar

// ImmersionBar under the name (and package) some screens import it by.
typealias StatusBarHelper = com.gyf.immersionbar.ImmersionBar

// ImmersionBar's calls under the names those screens use: the view that takes the status bar's
// height, the transparent bar, and applying it all.
fun ImmersionBar.setFitView(view: View?, statusBarColorTransformEnable: Boolean): ImmersionBar =
    titleBar(view, statusBarColorTransformEnable)

fun ImmersionBar.setTitleBar(view: View?, statusBarColorTransformEnable: Boolean): ImmersionBar =
    titleBar(view, statusBarColorTransformEnable)

fun ImmersionBar.setup(): ImmersionBar = transparentStatusBar()

fun ImmersionBar.applyStyle(): ImmersionBar = transparentStatusBar()

fun ImmersionBar.applyStatusBar() = init()
