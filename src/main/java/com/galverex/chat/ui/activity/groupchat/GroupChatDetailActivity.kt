/*
 * Shows a group's details from the GroupInfo passed in the intent under "group_chat". The group is
 * stored in the view model, the user counts as owner when the group's owner equals the wallet
 * address, and the member list is built into the adapter. initListener needs groupInfo already
 * set, because it reads it with !!. Later database emissions for the group replace groupInfo and
 * rebuild the members, or close the screen once the group is gone. Owner and member quit events
 * each open a confirmation pop-up whose confirm button starts a delete coroutine, and refreshEvent
 * ends the screen with RESULT_OK.
 */
package com.galverex.chat.ui.activity.groupchat

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupChatDetailBinding
import app.chat.actions.DeleteGroupJob
import app.chat.actions.DeleteGroupTask
import app.chat.actions.GroupAvatarSyncCoroutine
import app.chat.actions.GroupChatDetailInitializer
import app.chat.actions.GroupChatDetailLoader
import app.chat.actions.GroupChatDetailRefreshAction
import app.chat.actions.GroupChatDetailRetryLambda
import app.chat.actions.GroupChatErrorHandler
import app.chat.actions.GroupErrorHandler
import app.chat.dbtasks.ObserveGroup
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import com.galverex.chat.view.pop.AddressQRPop
import com.lxj.xpopup.impl.ConfirmPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lxj.xpopup.interfaces.OnConfirmListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import coroutine.CoroutineLauncher
import kotlinx.coroutines.launch
import popup.PopupConfig
import org.koin.androidx.viewmodel.ViewModelOwner
import ui.BaseActivity

class GroupChatDetailActivity : BaseActivity<GroupChatDetailViewModel,GroupChatDetailBinding>(2131492930) {

    /**
     * Rebuilt from scratch by each refreshMembers call; reading it before the first call throws
     * because it is lateinit.
     */
    lateinit var groupChatDetailItemViewModels: MutableList<GroupChatDetailInitializer>

    /**
     * Cleared by the first emission of the observed group, so only later emissions update the
     * screen.
     */
    var initialLoad = true

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this is resolved without locking on
     * whichever thread reads it first.
     */
    @get:JvmName("viewModelByDelegate")
    private val viewModel: GroupChatDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            GroupChatDetailViewModel::class,
            null
        )
    }

    override fun getViewModel() = viewModel

    override fun initData() {
        // If the extra is missing this is null, but refreshMembers below dereferences groupInfo
        // with !!, so the extra must be present.
        val groupInfo = intent.getParcelableExtra<GroupInfo>("group_chat")
        viewModel.groupInfo.value = groupInfo
        // A case-sensitive string comparison between the group's owner and the current wallet
        // address.
        viewModel.isOwner.value = groupInfo?.owner.equals(WalletHelper.getWalletAddress())
        if (viewModel.isOwner.value == true) {
            //加上群主图标
            (getCachedView(R.id.groupNameTv) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(2131231042, null), null
            )
        }
        // Runs before the coroutines below start, so the adapter already has the member items when
        // they run.
        refreshMembers()

        viewModel.viewModelScope.launch(block = GroupChatDetailLoader(viewModel, null))
        viewModel.text.set(groupInfo?.name)
        viewModel.viewModelScope.launch(block = GroupAvatarSyncCoroutine(viewModel, null))

    }

    override fun initListener() {
        lifecycleScope.launch {
            // Taken once, so later updates to groupInfo do not change which group is observed.
            val gid = viewModel.groupInfo.value!!.gid
            // The lookup runs on the IO dispatcher, and the returned LiveData is observed on the
            // activity's lifecycle.
            withContext(Dispatchers.IO, ObserveGroup(gid, null)).observe(this@GroupChatDetailActivity,
                Observer<GroupInfo?> {
                    // The first emission only repeats the group passed in the intent
                    if (initialLoad) {
                        initialLoad = false
                    } else {
                        // A null emission after the first means the group no longer exists, so the
                        // screen closes.
                        if (it == null) {
                            finish()
                        } else {
                            viewModel.groupInfo.value = it
                            // Rebuilds the items so the list matches the updated members.
                            refreshMembers()
                        }
                    }
                }
            )
        }
        viewModel.ownerActionEvent.observe(this, Observer {
            val activity: Activity = this
            val title = getString(R.string.tip)
            val content = getString(R.string.group_chat_owner_quit)
            // Confirming starts DeleteGroupJob in the view model's scope with start and error
            // callbacks and no completion callback.
            val confirmListener = OnConfirmListener {
                val detailViewModel = viewModel
                CoroutineLauncher.launch(
                    detailViewModel.viewModelScope,
                    DeleteGroupJob(detailViewModel, null),
                    onStart = GroupChatDetailRefreshAction(detailViewModel),
                    onError = GroupChatErrorHandler(detailViewModel),
                    onComplete = null
                )
            }
            // The pop-up can be dismissed without choosing an action.
            val popupConfig = PopupConfig()
            popupConfig.dismissible = true
            val popupView = ConfirmPopupView(activity, 0)
            popupView.setTitleContent(title, content, null)
            popupView.setCancelText(null)
            popupView.setConfirmText(null)
            popupView.setListener(confirmListener, null)
            // The cancel button stays visible, so the user can back out of quitting.
            popupView.isHideCancel = false
            popupView.popupInfo = popupConfig
            popupView.show()
        })
        // The same pop-up as the owner path, but with the member-quit text and DeleteGroupTask
        // with its own callbacks.
        viewModel.memberActionEvent.observe(this, Observer {
            val activity: Activity = this
            val title = getString(R.string.tip)
            val content = getString(R.string.group_chat_member_quit)
            val confirmListener = OnConfirmListener {
                val detailViewModel = viewModel
                CoroutineLauncher.launch(
                    detailViewModel.viewModelScope,
                    DeleteGroupTask(detailViewModel, null),
                    onStart = GroupChatDetailRetryLambda(detailViewModel),
                    onError = GroupErrorHandler(detailViewModel),
                    onComplete = null
                )
            }
            val popupConfig = PopupConfig()
            popupConfig.dismissible = true
            val popupView = ConfirmPopupView(activity, 0)
            popupView.setTitleContent(title, content, null)
            popupView.setCancelText(null)
            popupView.setConfirmText(null)
            popupView.setListener(confirmListener, null)
            popupView.isHideCancel = false
            popupView.popupInfo = popupConfig
            popupView.show()
        })

        // The group's QR code (its id) in the pop-up that shows a contact's.
        viewModel.qrCodeEvent.observe(this) {
            AddressQRPop(this, viewModel.groupInfo.value!!.gid).show()
        }
        // RESULT_OK tells the caller that the group changed before this screen closes.
        viewModel.refreshEvent.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Stops any running animation on the member list when the view is set up.
     */
    override fun initView() {
        (getCachedView(R.id.groupNumberRv) as RecyclerView).clearAnimation()
    }

    @get:JvmName("statusBarModeValue")
    private val statusBarMode: Int
        get() = STYLE_WHITE

    @get:JvmName("variableIdValue")
    private val variableId: Int
        get() = 2

    override fun getStatusBarMode() = statusBarMode

    override fun getVariableId() = variableId

    /**
     * Created on first use; a view that findViewById cannot find is stored as null, so each later
     * call searches for it again.
     */
    var viewCache:HashMap<Int, View?>? = null
    fun getCachedView(id:Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // For example, the first call for groupNameTv calls findViewById and caches the view; the
        // second call returns the cached view directly.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * Builds the member items in order: an extra leading item with an empty member string only
     * when the user is owner, then the owner, then the member keys. For example, owner O with
     * members {A, B} viewed by the owner gives items for "", O, A, B; viewed by a member it gives
     * O, A, B.
     */
    fun refreshMembers(){
        // A new list is made on each call, so the adapter never shares a list that is later
        // changed.
        groupChatDetailItemViewModels = ArrayList()
        val groupMembers = viewModel.groupInfo.value!!.members.keys.toMutableList()
        // The owner always goes to index 0, ahead of the member keys, whatever order the keys
        // have.
        groupMembers.add(0, viewModel.groupInfo.value!!.owner)
        if (viewModel.isOwner.value == true){
            groupChatDetailItemViewModels.add(
                GroupChatDetailInitializer(
                    viewModel,
                    "",
                    viewModel.groupInfo.value!!.owner
                )
            )
        }
        for (item in groupMembers) {
            groupChatDetailItemViewModels.add(
                GroupChatDetailInitializer(
                    viewModel,
                    item,
                    viewModel.groupInfo.value!!.owner
                )
            )
        }
        // Replaces the adapter's whole data set with the new items.
        viewModel.adapter.setList(groupChatDetailItemViewModels)
    }

}
