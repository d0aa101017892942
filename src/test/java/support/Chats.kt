package support

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.ConversationListFragment
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.view.MessageBubbleView

/**
 * From the main screen, the chat with [address] as a user opens it: Chats "+" -> "Add friend" -> the
 * address searched -> "Send message" on the profile.
 */
fun Driver.openChat(address: String): Driver {
    tab("Chats").click(R.id.title_right_iv).click(app.getString(R.string.find_friends_title))
    type("Enter an ID or address", address).click("Search")
    until(what = "the profile") { texts().contains("Send message") }
    click("Send message").waitFor(ConversationActivity::class.java)
    return this
}

/** In a chat: types [text], presses "Send" and waits until its row shows as sent. */
fun Driver.sendText(text: String): Driver {
    type("Message", text).click("Send")
    return until(what = "\"$text\" sent") { chatRows().any { it.startsWith("$text\n") && it.endsWith(" Sent") } }
}

/** The rows of the open chat, oldest first: the message, a line break, then its time and (sent ones) state. */
fun Driver.chatRows(): List<String> =
    rows((activity as ConversationActivity).binding.messageList).map { row -> textsOf(row).joinToString("\n") }

/** A row of the Chats tab: its title, preview text and unread bubble ("" when it shows none). */
data class ChatRow(val title: String, val preview: String, val unread: String, val view: View)

/** The rows of the Chats tab on screen, newest conversation first. */
fun Driver.chatList(): List<ChatRow> {
    val fragment = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
    val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        val texts = textsOf(row)
        val bubble = row.findViewById<MessageBubbleView>(R.id.conversation_badge)
        val unread = if (bubble.visibility == View.VISIBLE && bubble.number != "0") bubble.number else ""
        ChatRow(texts[0], texts[1], unread, row)
    }
}

/** Each item of [list] as its adapter shows it, whether or not it is on screen now. */
private fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter ?: return emptyList()
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView
    }
}

private fun textsOf(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
    v is ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
    else -> emptyList()
}
