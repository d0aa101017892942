/*
 * Fragment counterpart of the activity base. onAttach keeps the host, and onCreateView inflates
 * the layout through data binding. onViewCreated binds the view model and subscribes observers to
 * its uiEvents under viewLifecycleOwner, then runs initView, initData and initListener. There is
 * no app-status check, no status-bar styling and no lifecycle registration of the view model.
 * onVisible fires when the fragment is shown again or marked visible to the user.
 */
package ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galverex.chat.BR
import com.lxj.xpopup.impl.LoadingPopupView
import com.melsarix.android.lib.base.BaseViewModel
import popup.PopupConfig

abstract class BaseFragment<VM : BaseViewModel?, DB : ViewDataBinding> constructor(val layoutId: Int) : Fragment() {
    lateinit var binding :DB
    /**
     * Set in onAttach. Before that, every host accessor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: AppCompatActivity

    var loadingDialog :LoadingPopupView? = null

    val hostActivity :AppCompatActivity
        /**
         * Renames the Java getter so it does not clash with getHostActivity() below, which has the
         * same JVM signature.
         */
        @JvmName("hostActivity") get() = mActivity
    fun getHostActivity() :AppCompatActivity = mActivity
    val requireHostActivity :AppCompatActivity
        get() = mActivity

    override fun onAttach(context :Context) {
        super.onAttach(context)

        // The host must extend AppCompatActivity, otherwise this cast throws.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater :LayoutInflater, container :ViewGroup?, savedInstanceState :Bundle?) :View? {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        val view = DataBindingUtil.inflate<DB>(inflater, layoutId, container, false)
        binding = view
        // Binding observations stop in onDestroyView rather than lasting until the fragment is
        // destroyed.
        view.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    /**
     * A screen gives its view model either way; each default reads the other.
     */
    open fun getViewModel():VM = mViewModel
    /**
     * As in the activity base, overriding neither this nor getViewModel makes the defaults recurse
     * until a StackOverflowError in onViewCreated.
     */
    open val mViewModel: VM
        get() = getViewModel()
    // `viewModel` in a screen that does not declare its own
    val BaseFragment<VM, DB>.viewModel: VM
        get() = getViewModel()

    abstract fun initData()

    abstract fun initListener()

    abstract fun initView()

    /**
     * The binding variable the view model is set on (BR.viewModel unless a screen says otherwise).
     */
    open fun getVariableId() :Int = getBindingVariableId()
    /**
     * getVariableId falls through getBindingVariableId to BR.viewModel. Overriding any link
     * changes every link above it.
     */
    open fun getBindingVariableId() :Int = getLayoutResId()
    open fun getLayoutResId() :Int = BR.viewModel

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
    }

    open fun onVisible() {
    }

    /**
     * Only called when a transaction shows or hides the fragment, so the first display does not
     * reach onVisible from here.
     */
    override fun onHiddenChanged(hidden :Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        }
    }

    /**
     * The dialog is always non-cancelable and built on the host activity. While a dialog is
     * showing, only its title changes.
     */
    fun showLoading(msg :String) {
        if (loadingDialog != null && loadingDialog!!.isShow()) {
            loadingDialog!!.setTitle(msg)
            return
        }

        val config = PopupConfig()
        config.dismissible = false
        loadingDialog = LoadingPopupView(mActivity, 0)
        loadingDialog!!.setTitle(msg)
        loadingDialog!!.popupInfo = config
        loadingDialog!!.show()
    }

    open fun dismissLoading() {
        if (loadingDialog != null && loadingDialog!!.isShow()) {
            loadingDialog!!.dismiss()
        }
    }

    open fun openActivity(pClass :Class<*>) {
        val intent = Intent(mActivity, pClass)
        startActivity(intent)
    }

    /**
     * Subscriptions tied to viewLifecycleOwner end in onDestroyView. A view re-created from the
     * back stack therefore registers a fresh set without doubling them.
     */
    override fun onViewCreated(view :View, savedInstanceState :Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setVariable(getVariableId(), getViewModel())
        // A null view model passes setVariable above but throws NullPointerException here, before
        // any observer is attached.
        val events = getViewModel()!!.uiEvents
        //加载对话框显示
        events.showCancelableLoadingResEvent.observe(viewLifecycleOwner, FragmentTitleResLoadingObserver(this))
        //加载对话框消息
        events.showLoadingMessageEvent.observe(viewLifecycleOwner, FragmentTitleObserver(this))
        //加载对话框显示
        events.showLoadingResEvent.observe(viewLifecycleOwner, FragmentTitleResObserver(this))
        //加载对话框消息
        events.showLoadingEvent.observe(viewLifecycleOwner, FragmentLoadingTitleObserver(this))
        //加载对话框消失
        events.dismissLoadingEvent.observe(viewLifecycleOwner, FragmentLoadingDismissObserver(this))
        //Toast 提示类似短吐司的提示
        events.toastResEvent.observe(viewLifecycleOwner, FragmentToastResObserver(this))
        events.toastEvent.observe(viewLifecycleOwner, FragmentToastObserver)
        //跳转页面
        events.startActivityEvent.observe(viewLifecycleOwner, FragmentStartActivityObserver(this))
        events.openUrlEvent.observe(viewLifecycleOwner, FragmentArrayNodeObserver(this))
        //关闭界面
        events.finishEvent().observe(viewLifecycleOwner, FragmentFinishObserver(this))
        //返回
        events.onBackPressedEvent.observe(viewLifecycleOwner, FragmentBackObserver(this))
        initView()
        initData()
        initListener()
    }

    override fun setUserVisibleHint(isVisibleToUser :Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pagers can set this hint before onCreateView, so onVisible must not assume binding is
        // set.
        if (isVisibleToUser) {
            onVisible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Gives subclasses a place to drop view references while the fragment itself may live on.
        releaseViews()
    }

    open fun releaseViews() {
    }
}
