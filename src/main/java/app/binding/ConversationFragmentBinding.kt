/*
 * Binds the conversation screen layout to a ConversationViewModel through the AndroidX data
 * binding runtime. The base class resolves the views from a 40-slot array built by mapBindings.
 * Pending work is kept as bits in mDirtyFlags: 0x1 for the isLoading LiveData, 0x2 for the
 * inputText LiveData, 0x4 for a new view model and 0x8 for invalidateAll. setVariable,
 * onFieldChange and invalidateAll only set bits and request a rebind. executeBindings then takes
 * and clears the bits under the lock and reapplies only the groups of views those bits reach. The
 * included title layout binding is invalidated, given the view model and executed in step with
 * this one.
 */
package app.binding

import com.galverex.chat.BR
import viewadapter.BindingAdapters
import adapter.FocusChangeListenerAdapter
import adapter.TouchListenerAdapter
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ConversationViewModel
import binding.BindingCommand
import binding.TouchBindingCommand
import app.textwatch.TextWatcherBinder
import refresh.RefreshBindingAdapters
import app.netutil.TextBindingAdapters
import titlebar.TitleLayoutBinding

/** The Databinding.  */
class ConversationFragmentBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ConversationFragmentBindingBase(
    component, view, 2,
    bindings[27] as TextView?, bindings[30] as ImageView?, bindings[12] as RelativeLayout?,
    bindings[31] as TextView?, bindings[6] as Button?, bindings[8] as Button?,
    bindings[21] as ConstraintLayout?, bindings[39] as TextView?, bindings[5] as EditText?,
    bindings[37] as TextView?, bindings[26] as ImageView?, bindings[19] as ImageView?,
    bindings[38] as ImageView?, bindings[36] as ImageView?, bindings[25] as ImageView?,
    bindings[7] as ImageView?, bindings[34] as ImageView?, bindings[28] as ImageView?,
    bindings[24] as LinearLayout?, bindings[0] as LinearLayout?, bindings[2] as RecyclerView?,
    bindings[35] as TextView?, bindings[10] as RelativeLayout?, bindings[16] as RelativeLayout?,
    bindings[15] as RelativeLayout?, bindings[9] as RelativeLayout?, bindings[14] as RelativeLayout?,
    bindings[11] as RelativeLayout?, bindings[29] as TextView?, bindings[1] as SwipeRefreshLayout?,
    bindings[32] as ImageView?, bindings[13] as RelativeLayout?, bindings[33] as TextView?,
    bindings[18] as ConstraintLayout?, bindings[4] as RelativeLayout?, bindings[20] as TextView?,
    bindings[22] as ImageView?, bindings[23] as ImageView?
) {
    /**
     * Binding of the layout included into slot 17; init must assign it before invalidateAll runs,
     * because invalidateAll forwards to it.
     */
    val titleLayout: TitleLayoutBinding
    /**
     * Read from slot 3 with a non-null cast, so construction fails if that slot is empty.
     */
    val emptyHintText: TextView
    /**
     * The methods below change these bits only inside synchronized(this). It starts at -1 (every
     * bit set), but init's call to invalidateAll replaces it with 0x8 before the first pass.
     */
    var mDirtyFlags: Long = -1

    // The base class's view model and views, under the names this binding reads them by.
    private var mViewModel: ConversationViewModel?
        get() = viewModel
        set(value) { viewModel = value }
    private val layoutRoot: View get() = bottomBar
    private val inputField: EditText get() = inputEdit
    private val leftButton: Button get() = primaryButton
    private val rightButton: Button get() = secondaryButton
    private val avatarView: ImageView get() = actionImage
    private val searchBarLayout: RelativeLayout get() = fourthPanel
    private val panelLayout: RelativeLayout get() = firstPanel
    private val tipLayout: RelativeLayout get() = sixthPanel
    private val contentLayout: RelativeLayout get() = lowerLayout
    private val footerLayout: RelativeLayout get() = fifthPanel
    private val sideLayout: RelativeLayout get() = thirdPanel
    private val bottomLayout: RelativeLayout get() = secondPanel

    /**
     * mapBindings walks the inflated tree into 40 slots, using sIncludes for the title layout and
     * sViewsWithIds for id-matched views. The private constructor then casts each slot to its view
     * type for the base class; the 2 passed there equals the number of LiveData slots, 0 and 1,
     * registered in executeBindings.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 40, sIncludes, sViewsWithIds)
    )

    /**
     * Forwards the owner to the included title binding so both bindings use the same lifecycle
     * owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        titleLayout.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Reports pending work if any local bit is set or the title binding has work of its own; the
     * lock covers only the local flags, and the child is checked after it is released.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (titleLayout.hasPendingBindings()) true else false
    }

    /**
     * Overwrites the bits with 0x8 instead of OR-ing it in. 0x8 falls inside every mask in
     * executeBindings (0xf, 0xd, 0xe, 0xc), so the next pass rebinds every view; the title binding
     * is invalidated before the rebind is requested.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8
        }
        titleLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Routes a LiveData change by the slot it was registered under in executeBindings: 0 for
     * isLoading, 1 for inputText; any other slot returns false and schedules nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelIsLoading(`object` as MutableLiveData<*>?, fieldId)
            1 -> return onChangeViewModelInputText(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Sets bit 0x1 only for a change reported under BR._all and returns false for any other field
     * id. The LiveData argument is not read, because executeBindings fetches the value again.
     */
    private fun onChangeViewModelIsLoading(viewModelIsLoading: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Same scheme as the loading handler, but sets bit 0x2, which of the inner masks only 0xe
     * picks up.
     */
    private fun onChangeViewModelInputText(viewModelInputText: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    /**
     * Accepts only BR.viewModel; any other id changes nothing and returns false, and a non-null
     * value of another type throws ClassCastException at the cast. Bit 0x4 lies in the 0xd, 0xe
     * and 0xc masks, so the next pass re-reads both LiveData fields and every command.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            mViewModel = variable as ConversationViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            notifyPropertyChanged(2)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Worked example: after only isLoading changed, dirtyFlags is 0x1. 0x1 & 0xd is nonzero, so
     * the loading flag is re-read and pushed to two views. 0x1 & 0xe and 0x1 & 0xc are both zero,
     * so the input text and all the listeners stay as they are.
     */
    public override fun executeBindings() {
        var viewModelMoreCommand: BindingCommand<Any>? = null
        var viewModelPhotoCommand: BindingCommand<Any>? = null
        var viewModelShowRecordCommand: BindingCommand<Any>? = null
        var viewModelInputTextGet: String? = null
        var viewModelTextChangedCommand: BindingCommand<String>? = null
        var viewModelRecordingCommand: BindingCommand<Boolean>? = null
        var viewModelLocationCommand: BindingCommand<Any>? = null
        var viewModelLoadMoreCommand: BindingCommand<Any>? = null
        var viewModelIsGroupChat = false
        var viewModelVideoCommand: BindingCommand<Any>? = null
        var viewModelBottomTouchCommand: BindingCommand<Any>? = null
        var viewModelVideoCallCommand: BindingCommand<Any>? = null
        var viewModelEmojiCommand: BindingCommand<Any>? = null
        var viewModelIsLoadingGet = false
        var viewModelCameraCommand: BindingCommand<Any>? = null
        var viewModelHideRecordCommand: BindingCommand<Any>? = null
        var viewModelMessageTouchCommand: TouchBindingCommand<MotionEvent, Boolean>? = null
        var viewModelIsLoading: LiveData<*>?
        var viewModelClearUnreadCommand: BindingCommand<Any>? = null
        var viewModelContactCommand: BindingCommand<Any>? = null
        var viewModelInputText: LiveData<*>?
        var viewModelTouchCommand: TouchBindingCommand<MotionEvent, Boolean>? = null
        var dirtyFlags: Long
        // Reading and zeroing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: ConversationViewModel? = mViewModel
        if (dirtyFlags and 0xfL != 0L) {
            if (dirtyFlags and 0xdL != 0L) {
                // updateLiveDataRegistration points slot 0's observer at the current view model's
                // LiveData, or at null when there is none. safeUnbox turns a missing view model or
                // a null value into false.
                viewModelIsLoading = if (viewModel != null) viewModel.isLoading else null
                updateLiveDataRegistration(0, viewModelIsLoading)
                viewModelIsLoadingGet = ViewDataBinding.safeUnbox(
                    if (viewModelIsLoading != null) viewModelIsLoading.value as Boolean? else null
                )
            }
            if (dirtyFlags and 0xeL != 0L) {
                // Slot 1 is re-pointed the same way; the text stays null when there is no view
                // model or no value yet.
                viewModelInputText = if (viewModel != null) viewModel.inputText else null
                updateLiveDataRegistration(1, viewModelInputText)
                if (viewModelInputText != null) {
                    viewModelInputTextGet = viewModelInputText.value as String?
                }
            }
        }
        // Without a view model every command stays null and isGroupChat stays false, so the calls
        // below reset each listener instead of keeping earlier ones.
        if (dirtyFlags and 0xcL != 0L) {
            if (viewModel != null) {
                viewModelMoreCommand = viewModel.moreCommand
                viewModelPhotoCommand = viewModel.photoCommand
                viewModelShowRecordCommand = viewModel.showRecordCommand
                viewModelTextChangedCommand = viewModel.textChangedCommand
                viewModelRecordingCommand = viewModel.recordingCommand
                viewModelLocationCommand = viewModel.locationCommand
                viewModelLoadMoreCommand = viewModel.loadMoreCommand
                viewModelIsGroupChat = viewModel.isGroupChat
                viewModelVideoCommand = viewModel.videoCommand
                viewModelBottomTouchCommand = viewModel.bottomTouchCommand
                viewModelVideoCallCommand = viewModel.videoCallCommand
                viewModelEmojiCommand = viewModel.emojiCommand
                viewModelCameraCommand = viewModel.cameraCommand
                viewModelHideRecordCommand = viewModel.hideRecordCommand
                viewModelMessageTouchCommand = viewModel.messageTouchCommand
                viewModelClearUnreadCommand = viewModel.clearUnreadCommand
                viewModelContactCommand = viewModel.contactCommand
                viewModelTouchCommand = viewModel.touchCommand
            }
        }
        if (dirtyFlags and 0xcL != 0L) {
            BindingAdapters.bindClick(searchBarLayout, viewModelHideRecordCommand)
            // A null command passes null to setOnTouchListener, which removes any earlier
            // listener.
            leftButton.setOnTouchListener(
                viewModelMessageTouchCommand?.let { TouchListenerAdapter(it) }
            )
            BindingAdapters.bindClick(rightButton, viewModelShowRecordCommand)
            // Unlike the touch listeners, a focus listener object is installed even when the
            // recording command is null.
            inputField.onFocusChangeListener = FocusChangeListenerAdapter(viewModelRecordingCommand)
            TextWatcherBinder.bindTextWatcher(this.inputField, viewModelTextChangedCommand)
            BindingAdapters.bindClick(avatarView, viewModelEmojiCommand)
            // The title binding gets the same view model here and runs its pending bindings at the
            // end of this method.
            titleLayout.setViewModel(viewModel)
            BindingAdapters.bindClick(emptyHintText, viewModelClearUnreadCommand)
            messageList.setOnTouchListener(
                viewModelTouchCommand?.let { TouchListenerAdapter(it) }
            )
            BindingAdapters.bindClick(headerLayout, viewModelMoreCommand)
            BindingAdapters.bindClick(footerLayout, viewModelCameraCommand)
            BindingAdapters.bindClick(panelLayout, viewModelPhotoCommand)
            BindingAdapters.bindClick(sideLayout, viewModelContactCommand)
            // overlayLayout receives both the group-chat flag and the video command click.
            BindingAdapters.bindFlag(overlayLayout, viewModelIsGroupChat)
            BindingAdapters.bindClick(overlayLayout, viewModelVideoCommand)
            BindingAdapters.bindClick(tipLayout, viewModelLocationCommand)
            RefreshBindingAdapters.bindRefreshing(refreshLayout, viewModelLoadMoreCommand)
            BindingAdapters.bindClick(bottomLayout, viewModelBottomTouchCommand)
            BindingAdapters.bindClick(contentLayout, viewModelVideoCallCommand)
        }
        // Only bits 0x2, 0x4 or 0x8 reach this step, so an inputText change on its own updates the
        // field without reinstalling the listeners.
        if (dirtyFlags and 0xeL != 0L) {
            TextBindingAdapters.bindText(this.inputField, viewModelInputTextGet)
        }
        // The same loading value drives both the emoji image and the video call layout.
        if (dirtyFlags and 0xdL != 0L) {
            BindingAdapters.bindFlag(avatarView, viewModelIsLoadingGet)
            BindingAdapters.bindFlag(contentLayout, viewModelIsLoadingGet)
        }
        // Runs last so the title layout applies the view model set above in this same pass.
        titleLayout.executePendingBindings()
    }

    companion object {
        val sIncludes: ViewDataBinding.IncludedLayouts
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes =
                ViewDataBinding.IncludedLayouts(40)
            // Index 0 is the root that holds the include, and 17 is the slot that init later reads
            // back as the TitleLayoutBinding.
            sIncludes.setIncludes(
                0,
                arrayOf("title_layout"),
                intArrayOf(17),
                intArrayOf(R.layout.title_layout)
            )
            // Views that need a reference but no binding expression are mapped by resource id to
            // slots 18 through 39.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.moreBackView, 18)
            sViewsWithIds.put(R.id.header_layout, 19)
            sViewsWithIds.put(R.id.sticker_input_layout, 20)
            sViewsWithIds.put(R.id.record_layout, 21)
            sViewsWithIds.put(R.id.title_text, 22)
            sViewsWithIds.put(R.id.content_title_view, 23)
            sViewsWithIds.put(R.id.more, 24)
            sViewsWithIds.put(R.id.toolbar_top, 25)
            sViewsWithIds.put(R.id.header, 26)
            sViewsWithIds.put(R.id.btnEdit, 27)
            sViewsWithIds.put(R.id.toolbar_bg, 28)
            sViewsWithIds.put(R.id.empty_hint_text, 29)
            sViewsWithIds.put(R.id.avatar_view, 30)
            sViewsWithIds.put(R.id.action_title_text, 31)
            sViewsWithIds.put(R.id.title_error, 32)
            sViewsWithIds.put(R.id.toast, 33)
            sViewsWithIds.put(R.id.plus_button, 34)
            sViewsWithIds.put(R.id.pic_layout, 35)
            sViewsWithIds.put(R.id.camera_layout, 36)
            sViewsWithIds.put(R.id.cancel_record, 37)
            sViewsWithIds.put(R.id.call_layout, 38)
            sViewsWithIds.put(R.id.call_title_view, 39)
        }
    }

    /**
     * The order matters: titleLayout is assigned before invalidateAll, which calls into it. The
     * tags on the bound views are cleared after mapping, and the root is tagged with this binding
     * under the dataBinding id. The final invalidateAll schedules the first full pass.
     */
    init {
        mDirtyFlags = -1L
        titleLayout = bindings[17] as TitleLayoutBinding
        emptyHintText = bindings[3] as TextView
        emptyHintText.tag = null
        messageList.tag = null
        searchBarLayout.tag = null
        leftButton.tag = null
        rightButton.tag = null
        inputField.tag = null
        avatarView.tag = null
        contentLayout.tag = null
        bottomLayout.tag = null
        headerLayout.tag = null
        footerLayout.tag = null
        panelLayout.tag = null
        refreshLayout.tag = null
        overlayLayout.tag = null
        layoutRoot.tag = null
        sideLayout.tag = null
        tipLayout.tag = null
        setContainedBinding(titleLayout)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
