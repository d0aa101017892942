package app.binding

import com.galverex.chat.BR
import viewadapter.BindingAdapters
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bubble.BubbleClickListener
import com.galverex.chat.model.bean.Conversation
import com.melsarix.android.lib.view.MessageBubbleView
import binding.BindingCommand
import app.chat.actions.ConversationItemModel
import app.netutil.TextBindingAdapters
import app.chat.send.TimeFormatter

/** The Databinding.  */
class ConversationItemBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : MessageBubbleBinding(
    component, view, 1,
    bindings[5] as MessageBubbleView?,
    bindings[0] as ConstraintLayout?,
    bindings[1] as ImageFilterView?,
    bindings[2] as TextView?,
    bindings[4] as TextView?
) {
    val timeText: TextView
    /**
     * Dirty bits: 0x1 avatar LiveData changed, 0x2 item variable set, 0x4 full invalidation.
     * Starting at -1 keeps hasPendingBindings true until init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1

    // The base class's views and item, under the names this binding reads them by.
    private var mBoundTag: Any?
        get() = item
        set(value) { item = value }
    private val leftBubble: View get() = lBubbleLayout as View
    private val rightBubble: View get() = lTimeText as View
    private val contentBubble: View get() = rTimeText as View
    private val timeView: TextView get() = (this as MessageBubbleBinding).timeText
    private val statusView: TextView get() = msgStatusText

    /**
     * Six slots with no includes and no id map, so every bound view is found through its binding
     * tag. The superclass is built with one observable slot, the avatar.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    override fun hasPendingBindings(): Boolean {
        return if (synchronized(this) {
                mDirtyFlags
            } != 0L) {
            true
        } else {
            false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeItemAvatar(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeItemAvatar(itemAvatar: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 1 (the item model) is accepted, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.item == variableId) {
            mBoundTag = variable as ConversationItemModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var conversationItemAvatarGet: Drawable? = null
        var conversationItemConversationUnreadCount = 0
        var conversationItemConversationHasUnread = false
        var conversationItemConversationTimeText: String? = null
        var conversationItemAvatar: LiveData<*>? = null
        var conversationItemConversationMsg: String? = null
        var conversationItemConversationTitle: String? = null
        var conversationItemOpenCommand: BindingCommand<Any?>? = null
        var conversationItemMarkReadCommand: BindingCommand<Any?>? = null
        var conversationItemConversation: Conversation? = null
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val conversationItem = mBoundTag as ConversationItemModel?
        if (dirtyFlags and 0x7L != 0L) {
            if (dirtyFlags and 0x6L != 0L) {
                if (conversationItem != null) {
                    conversationItemOpenCommand = conversationItem.openCommand
                    conversationItemConversation = conversationItem.conversation
                    conversationItemMarkReadCommand = conversationItem.markReadCommand
                }
                // When the item or its conversation is null, the count stays 0 and the texts stay
                // null. The time stays 0 and is still passed to TimeFormatter.
                conversationItemConversationUnreadCount = 0
                var conversationItemConversationGetTime: Long = 0
                if (conversationItemConversation != null) {
                    conversationItemConversationUnreadCount =
                        conversationItemConversation.unreadCount
                    conversationItemConversationMsg = conversationItemConversation.msg
                    conversationItemConversationTitle = conversationItemConversation.title
                    conversationItemConversationGetTime = conversationItemConversation.time
                }
                // Any nonzero count, negative included, counts as unread.
                conversationItemConversationHasUnread = conversationItemConversationUnreadCount != 0
                conversationItemConversationTimeText =
                    TimeFormatter.format(conversationItemConversationGetTime)
            }
            if (conversationItem != null) {
                conversationItemAvatar = conversationItem.avatar
            }
            // With a null item this registers null, which drops observation of the previous item's
            // avatar.
            updateLiveDataRegistration(0, conversationItemAvatar)
            if (conversationItemAvatar != null) {
                conversationItemAvatarGet = conversationItemAvatar.value as Drawable?
            }
        }
        if (dirtyFlags and 0x6L != 0L) {
            BindingAdapters.bindBadge(
                leftBubble,
                conversationItemConversationHasUnread
            )

            val _leftBubble = leftBubble as MessageBubbleView

            if (_leftBubble is MessageBubbleView)
                conversationItemMarkReadCommand?.let { _leftBubble.setOnActionListener(BubbleClickListener(it)) }

            // The bubble is reset before the number is set. A count of 3 becomes "3", and a count
            // of 0 becomes "0".
            _leftBubble.reset()
            _leftBubble.invalidate()
            _leftBubble.setNumber(conversationItemConversationUnreadCount.toString())

            BindingAdapters.bindClick(rightBubble, conversationItemOpenCommand)
            TextBindingAdapters.bindText(timeText, conversationItemConversationMsg)
            TextBindingAdapters.bindText(timeView, conversationItemConversationTitle)
            TextBindingAdapters.bindText(statusView, conversationItemConversationTimeText)
        }
        // Runs for item changes too, not only avatar changes. A null drawable clears the image.
        if (dirtyFlags and 0x7L != 0L) {
            (contentBubble as ImageFilterView).setImageDrawable(conversationItemAvatarGet)
        }

    }

    init {
        mDirtyFlags = -1L
        leftBubble.tag = null
        rightBubble.tag = null
        contentBubble.tag = null
        timeText = bindings[3] as TextView
        timeText.tag = null
        timeView.tag = null
        statusView.tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
