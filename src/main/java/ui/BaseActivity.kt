/*
 * Base for data-bound screens. onCreate first reads the app status. At -1 it only starts the
 * splash screen in a fresh task. At 1 it registers the activity with AppManager, sets the content
 * view through data binding and styles the status bar from getStatusBarMode. It then binds the
 * view model and subscribes observers to its uiEvents for loading dialogs, toasts, navigation,
 * finishing and back. After that, initView, initData and initListener run in that order. The
 * loadingDialog field is shared by showLoading, dismissLoading and onDestroy.
 */
package ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lxj.xpopup.core.BasePopupView
import com.galverex.chat.BR
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.melsarix.android.lib.R
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.AppManager
import com.melsarix.android.lib.utils.AppStatusManager
import popup.PopupConfig

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(layoutResId :Int) :AppCompatActivity() {
    // the layout set as content view (screens pass it as layoutResId)
    val layoutId :Int = layoutResId
    lateinit var binding :DB
    /**
     * Set in onCreate from getVariableId; the view model is bound under this id.
     */
    var bindingVariableId = 0
    val tag :String = javaClass.name
    /**
     * Compared with getStatusBarMode. styleNone, or any value outside 1 to 3, matches no branch
     * and leaves the status bar untouched.
     */
    val styleDefault = 1
    val styleWhite = 2
    val styleGray = 3
    val styleNone = 4
    val viewModelVariable = BR.viewModel

    /**
     * At most one dialog is tracked. showLoading retitles it while it is showing instead of
     * opening a second one.
     */
    var loadingDialog :LoadingPopupView? = null

    override fun onCreate(savedInstanceState :Bundle?) {
        super.onCreate(savedInstanceState)

        // A null manager or a null status matches neither branch. In that case no content view is
        // set and binding stays uninitialized.
        val status = AppStatusManager.getInstance()?.appStatus
        if (status != null && status == -1) {
            //直接跳转到启动页
            val intent = Intent()
            intent.component = ComponentName("com.galverex.chat", "com.galverex.chat.ui.activity.splash.SplashActivity")
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so the splash screen
            // starts alone.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else if (status != null && status == 1) {
            AppManager.addActivity(this)
            binding = DataBindingUtil.setContentView<DB>(this, layoutId)
            binding.lifecycleOwner = this
            actionBar

            // getStatusBarMode may be called up to three times here, so it should return the same
            // value each time.
            if (getStatusBarMode() == styleDefault) {
                val statusBarHelper = ImmersionBar.with(this)
                statusBarHelper.statusBarColorInt(0)
                statusBarHelper.keyboardEnable(true)
                statusBarHelper.statusBarDarkFont(true, 0.2f)
                statusBarHelper.init()
            } else if (getStatusBarMode() == styleWhite) {
                val statusBarHelper = ImmersionBar.with(this)
                statusBarHelper.statusBarColor(R.color.white)
                statusBarHelper.keyboardEnable(true)
                statusBarHelper.statusBarDarkFont(true, 0.2f)
                statusBarHelper.fitsSystemWindows(true)
                statusBarHelper.init()
            } else if (getStatusBarMode() == styleGray) {
                val statusBarHelper = ImmersionBar.with(this)
                statusBarHelper.statusBarColor(R.color.color_f8f8f9)
                statusBarHelper.keyboardEnable(true)
                statusBarHelper.statusBarDarkFont(true, 0.2f)
                statusBarHelper.fitsSystemWindows(true)
                statusBarHelper.init()
            }

            // Registers the view model for this activity's lifecycle callbacks. This line and
            // those below reach getViewModel through the extension property.
            lifecycle.addObserver(this.viewModel)
            bindingVariableId = getVariableId()
            binding.setVariable(bindingVariableId, viewModel)
            val events = viewModel.uiEvents
            //加载对话框显示
            events.showCancelableLoadingResEvent.observe(this, TitleResLoadingObserver(this))
            //加载对话框显示
            events.showLoadingResEvent.observe(this, TitleResObserver(this))
            //加载对话框显示
            events.showLoadingEvent.observe(this, TitleObserver(this))
            //加载对话框消失
            events.dismissLoadingEvent.observe(this, LoadingDismissObserver(this))
            //Toast 提示类似短吐司的提示
            events.toastResEvent.observe(this, ToastResObserver(this))
            events.toastEvent.observe(this, ToastObserver)
            //跳转页面
            events.startActivityEvent.observe(this, StartActivityObserver(this))
            events.openUrlEvent.observe(this, ArrayNode(this))
            //关闭界面
            events.finishEvent().observe(this, FinishObserver(this))
            events.onBackPressedEvent.observe(this, BackPressObserver(this))
            // Runs only after every observer is attached, so events the view model posts from
            // these hooks still reach the screen once it is started. Only the latest value of each
            // LiveData is delivered.
            initView()
            initData()
            initListener()
        }
    }

    /**
     * A screen gives its view model either way; each default reads the other.
     */
    open fun getViewModel(): VM = mViewModel
    /**
     * If a screen overrides neither this nor getViewModel, the two defaults call each other until
     * a StackOverflowError, first reached in onCreate.
     */
    open val mViewModel: VM
        get() = getViewModel()
    // `viewModel` in a screen that does not declare its own
    val BaseActivity<VM, DB>.viewModel: VM
        get() = getViewModel()

    abstract fun initData()
    abstract fun initListener()
    abstract fun initView()

    /**
     * The binding variable the view model is set on (BR.viewModel unless a screen says otherwise,
     * under any of these names).
     */
    open fun getVariableId(): Int = getBindingVariable()
    /**
     * Each default returns the next link and ends at viewModelVariable. Overriding initVariableId,
     * for example, changes getBindingVariable and getVariableId but not getLayoutResId.
     */
    open fun getBindingVariable(): Int = initVariableId()
    open fun initVariableId(): Int = getLayoutResId()
    open fun getLayoutResId(): Int = viewModelVariable
    abstract fun getStatusBarMode(): Int

    @JvmOverloads
    open fun showLoading(msg :String, cancelEnabled :Boolean = false) {
        // While a dialog is showing, only its title changes; a different cancelEnabled passed on
        // this call is ignored.
        if (loadingDialog != null && loadingDialog!!.isShow()) {
            loadingDialog!!.setTitle(msg)
            return
        }

        val config = PopupConfig()
        config.dismissible = cancelEnabled
        config.dismissOnTouchOutside = cancelEnabled
        // The callback stored in config.animator calls onLoadingCancelled on back press and
        // returns false.
        config.animator = (object :SimpleCallback() {
            override fun onBackPressed(popupView :BasePopupView) :Boolean {
                onLoadingCancelled()
                return false
            }
        })

        loadingDialog = LoadingPopupView(this, 0)
        loadingDialog!!.setTitle(msg)
        loadingDialog!!.popupInfo = config
        loadingDialog!!.show()
    }

    fun hide(vararg views :View?) {
        for (view in views) {
            // A null argument throws NullPointerException after the views before it have already
            // been changed.
            view!!.visibility = View.GONE
        }
    }

    fun show(vararg views :View?) {
        for (view in views) {
            view!!.visibility = View.VISIBLE
        }
    }

    open fun onLoadingCancelled() {
    }

    open fun dismissLoading() {
        // Does nothing when there is no dialog or it is already closed. The reference is kept, but
        // because isShow is then false, the next showLoading builds a new dialog.
        if (loadingDialog != null && loadingDialog!!.isShow()) {
            loadingDialog!!.dismiss()
        }
    }

    open fun openActivity(pClass :Class<*>, pBundle :Bundle?) {
        val intent = Intent(this, pClass)
        if (pBundle != null) {
            intent.putExtras(pBundle)
        }
        startActivity(intent)
    }

    /**
     * Closes any showing loading dialog, then removes this activity from AppManager, even when
     * onCreate took a branch that never added it.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()

        AppManager.removeActivity(this)
    }

    companion object {
        const val STYLE_DEFAULT = 1
        const val STYLE_WHITE = 2
        const val STYLE_GRAY = 3
        const val STYLE_NONE = 4
        // dark (black) status bar text on a transparent bar, as styleDefault
        const val STATUS_BAR_BLACK = STYLE_DEFAULT
    }
}
