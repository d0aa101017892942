/*
 * Shows the conversation list and keeps it in step with app-wide EventBus events. Account, contact
 * and group changes reload the conversations, and online and offline events set the view model's
 * isOnline. The title's right icon drives a more-actions popup: when the view model emits
 * finishEvent, the icon rotates to 45 degrees and the popup opens, and AnimatorRecoverListener
 * rotates it back on dismiss. Swiping a row goes through SwipeDeleteCallback, which calls remove
 * to delete that conversation in the view model's scope. The finishEvent handler uses rightIv and
 * animator, so initView must have set them first.
 */
package app.conversation

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.ConversationListBinding
import app.call.AccountChangedEvent
import app.call.OfflineEvent
import app.call.OnlineEvent
import app.call.UpdateChatGroupEvent
import app.call.UpdateContactShowEvent
import app.chat.actions.ConversationDeleter
import com.galverex.chat.R
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.viewmodel.ConversationListViewModel
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.AttachListPopupView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.contacts.SwipeDeleteCallback
import ui.BaseFragment

class ConversationListFragment : BaseFragment<ConversationListViewModel, ConversationListBinding>(R.layout.fragment_conversation_list), Handler.Callback, SwipeDeleteCallback.RemoveCallback {

    /**
     * Resolved lazily through Koin on first access; getViewModel returns this same instance
     * everywhere in the screen.
     */
    private val conversationListViewModel by viewModel<ConversationListViewModel>()
    private val handler by lazy { Handler(Looper.getMainLooper(), this) }
    lateinit var rightIv: ImageView
    lateinit var animator : ObjectAnimator
    /**
     * Runs from -45 to 0 degrees and is started by AnimatorRecoverListener when the popup closes.
     */
    lateinit var animatorRecover : ObjectAnimator

    // the views of fragment_conversation_list the screen reads by id
    private val mDatabinding get() = binding
    /**
     * Each getter runs findViewById on every access instead of caching, so reads follow the
     * current binding's root.
     */
    private val swipeRefreshLayout get() = binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    private val recyclerView get() = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
    private val status_bar_view get() = binding.root.findViewById<android.view.View>(R.id.status_bar_view)

    override fun getLayoutResId(): Int {
        return 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeAccount(eventChangeAccount: AccountChangedEvent) {
        // Reloads with true, as the other reload handlers do; the first load in initData passes
        // false.
        getViewModel().loadConversations(true)
    }

    override fun initData() {
        getViewModel().loadConversations(false)
    }

    override fun initListener() {
        getViewModel().clickEvent.observe(viewLifecycleOwner) {
            // clickEvent is used here only to stop the pull-to-refresh spinner.
            swipeRefreshLayout.isRefreshing = false
        }
        // The popup is built once per view and reused on later clicks, so its items and icons are
        // fixed at first show.
        getViewModel().finishEvent.observe(viewLifecycleOwner) {
            animator.start()
            // The anchor is compared by identity: a recreated view gets a new rightIv from
            // initView, so the popup is rebuilt against it instead of the old, detached icon.
            if (!::moreActionPop.isInitialized || moreActionPopAnchor !== rightIv) {
                moreActionPopAnchor = rightIv
                moreActionPop = XPopup.Builder(context)
                    .hasShadowBg(false)
                    .offsetY(16)
                    .atView(rightIv)
                    .setPopupCallback(AnimatorRecoverListener(this))
                    .asAttachList(getPopupItems(), getPopupIcons(), AttachMenuClickListener(this), 0, 0)
            }
            moreActionPop.show()
        }
    }

    override fun initView() {
        // The guard avoids double registration, since initView can run again for a new view while
        // unregistering waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rightIv = mDatabinding.root.findViewById<ImageView>(R.id.title_right_iv)
        animator = ObjectAnimator.ofFloat(rightIv, "rotation", 0f, 45f)
        animatorRecover = ObjectAnimator.ofFloat(rightIv, "rotation", -45f, 0f)
        //滑动删除会话
        val swipeDeleteCallback = SwipeDeleteCallback(this)
        ItemTouchHelper(swipeDeleteCallback).attachToRecyclerView(recyclerView)
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)

        val lp = status_bar_view.layoutParams
        // Sizes the spacer view to the system status bar height so the content starts below it.
        lp.height = ImmersionBar.getStatusBarHeight(requireHostActivity)
        status_bar_view.layoutParams = lp
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Offline sets isOnline to false and online sets it to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun offline(eventOffline: OfflineEvent) {
        getViewModel().isOnline.value = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun online(eventOnline: OnlineEvent) {
        getViewModel().isOnline.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadData(eventUpdateContactShow: UpdateContactShowEvent) {
        getViewModel().loadConversations(true)
    }

    override fun remove(position: Int) {
        // A swiped holder that is no longer bound to an adapter position reports NO_POSITION, and
        // nothing is deleted in that case.
        if (position == RecyclerView.NO_POSITION) return
        val model = getViewModel()
        // position indexes conversations directly, so it must match the order the list shows.
        val conversation: Conversation = getViewModel().conversations[position].conversation
        // ConversationDeleter serves as the coroutine body; viewModelScope ties the deletion to
        // the view model's lifetime, not the view's.
        model.viewModelScope.launch(block = ConversationDeleter(conversation, null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateChatGroup(eventUpdateChatGroup: UpdateChatGroupEvent) {
        getViewModel().loadConversations(true)
    }

    override fun getViewModel(): ConversationListViewModel {
        return conversationListViewModel
    }

    lateinit var moreActionPop: AttachListPopupView
    private var moreActionPopAnchor: ImageView? = null

    /**
     * Order must match getPopupIcons and AttachMenuClickListener: index 0 is find friends and
     * index 1 is create group.
     */
    private fun getPopupItems(): Array<String?> {
        return arrayOf(
            resources.getString(R.string.find_friends_title),
            resources.getString(R.string.create_group_title2)
        )
    }

    private fun getPopupIcons(): IntArray {
        return intArrayOf(
            R.drawable.add_friend,
            R.drawable.create_group
        )
    }

}
