/*
 * Holds observable screen state for data binding and turns view-level requests such as toasts,
 * loading dialogs, navigation, back and finish into events on one lazily created UiEvents holder
 * that screens observe. Binding commands route clicks to overridable hooks, so subclasses change
 * behaviour by overriding onBackPressed, onPrimaryCommand or onSecondaryCommand. Coroutine jobs
 * and disposables added to the two lists are cancelled and disposed when the ViewModel is cleared.
 */
package com.melsarix.android.lib.base

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import app.livedata.SingleEventLiveData
import com.melsarix.android.lib.R
import disposable.Disposable
import binding.BindingAction
import binding.BindingCommand
import kotlinx.coroutines.Job

/**
 * ViewModel基类，传递到View层的事件通过 UiEvents 分发
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    var text = ObservableField("")
    val enabled = ObservableField(true)
    @JvmField
    val loading = ObservableField(false)
    val refreshing = ObservableField(false)
    val visible = ObservableField(true)
    val title = ObservableField("")
    val errorCode = ObservableField<Int>()

    /**
     * Anything added here is disposed in onCleared; entries added after that point are not, since
     * the loop runs once.
     */
    val disposables = mutableListOf<Disposable>()

    /**
     * Jobs a screen may cancel (e.g. when the user cancels the loading dialog).
     */
    val jobs = mutableListOf<Job>()

    /**
     * 封装一个界面发生改变的观察者
     */
    class UiEvents : SingleEventLiveData<Any>() {
        // Each stream is built on first access, so a screen that never touches an event never
        // allocates its LiveData.
        val toastResEvent by lazy { SingleEventLiveData<Int>() } // 事件
        val toastEvent by lazy { SingleEventLiveData<String>() } // 事件
        val showLoadingResEvent by lazy { SingleEventLiveData<Int>() } // 信息
        val showCancelableLoadingResEvent by lazy { SingleEventLiveData<Int>() }
        private val flag by lazy { SingleEventLiveData<Any>() } // 标志
        private val extra by lazy { SingleEventLiveData<Any>() }
        val dismissLoadingEvent by lazy { SingleEventLiveData<Long>() }
        val startActivityEvent by lazy { SingleEventLiveData<Map<String, Any>>() } // 跳转
        val showLoadingEvent by lazy { SingleEventLiveData<String>() } // 文本数据
        val onBackPressedEvent by lazy { SingleEventLiveData<Void>() } // 空参数
        private val reserved by lazy { SingleEventLiveData<Any>() }
        val openUrlEvent by lazy { SingleEventLiveData<String>() } // 打开链接
        private val finish by lazy { SingleEventLiveData<Void>() } // 关闭界面

        // The names the screens observe (BaseActivity, BaseFragment)
        val showLoadingMessageEvent get() = showLoadingEvent
        fun finishEvent() = finish
    }

    open fun dismissLoading() {
        // Sends the current time in milliseconds rather than a fixed value, so the payload itself
        // is a timestamp of the dismiss request.
        uiEvents.dismissLoadingEvent.send(System.currentTimeMillis())
    }

    /**
     * onBackPressedEvent carries Void, so null is the only value it can hold.
     */
    open fun onBackPressed() {
        uiEvents.onBackPressedEvent.dispatch(null)
    }

    fun showToast(messageRes: Int) {
        uiEvents.toastResEvent.send(messageRes)
    }

    fun showLoading() {
        uiEvents.showLoadingEvent.send("")
    }

    fun showLoading(titleRes: Int) {
        // Delegates to showMessageRes, so a subclass override of that method also changes this
        // overload.
        showMessageRes(titleRes)
    }

    fun finish() {
        uiEvents.finishEvent().dispatch(null)
    }

    fun postCode(code: Int = R.string.empty) {
        uiEvents.showCancelableLoadingResEvent.send(code)
    }

    open fun showMessageRes(messageRes: Int = R.string.empty) {
        uiEvents.showLoadingResEvent.send(messageRes)
    }


    val uiEvents by lazy { UiEvents() }

    @JvmField
    var backCommand = BindingCommand<Any>(BindingAction { onBackPressed() })
    val primaryCommand = BindingCommand<Any>(BindingAction {
        onPrimaryCommand()
    })
    val secondaryCommand = BindingCommand<Any>(BindingAction {
        onSecondaryCommand()
    })

    open fun onSecondaryCommand() {
    }

    open fun onPrimaryCommand() {
    }


    open fun navigateTo(clz: Class<*>) {
        navigate(clz, null)
    }

    open fun navigate(
        clz: Class<*>,
        bundle: Bundle?,
        finish: Boolean = false
    ) {
        // CLASS, FINISH and BUNDLE are the keys the startActivityEvent observer reads; BUNDLE is
        // omitted when bundle is null, so treat it as optional.
        val params: MutableMap<String, Any> =
            HashMap()
        // For example navigateAndFinish(X::class.java) yields a map holding CLASS set to X and
        // FINISH set to true, with no BUNDLE entry.
        params["CLASS"] = clz
        params["FINISH"] = finish
        bundle?.let { params["BUNDLE"] = it }
        uiEvents.startActivityEvent.send(params)
    }

    open fun navigateAndFinish(clz: Class<*>) {
        navigate(clz, null, true)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancellation comes first, then disposal, each in the order the entries were added.
        for (job in jobs) {
            job.cancel()
        }
        for (disposable in disposables) {
            disposable.dispose()
        }
    }

}
