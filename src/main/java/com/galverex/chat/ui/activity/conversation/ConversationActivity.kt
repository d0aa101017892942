/*
 * Shows one conversation and sends whatever the user composes in it. initData reads the id and the
 * group flag, loads the group if there is one, then calls openConversation, which finds the stored
 * conversation and sets the title. observeMessages collects a page of the newest messages from the
 * DAO into MessageAdapter, and collects again with a larger limit after each pull for older ones.
 * View model events open pickers and screens under request codes, and onActivityResult turns their
 * results into view model send calls. Voice messages are recorded here with MediaRecorder between
 * two taps, rows are described by describe, and a tapped row goes to open or, if it failed to
 * send, to ConversationMessageHandler.
 */
package com.galverex.chat.ui.activity.conversation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConversationFragmentBinding
import app.chat.PhotoSendHandler
import app.chat.actions.ConversationMessageHandler
import app.chat.actions.OpenRedPacketJob
import app.chat.bridge.ChatService
import app.chat.dbtasks.FindGroup
import app.chat.dbtasks.MessageDaoHolder
import app.chat.send.BitmapDecoder
import app.viewmodel.factory.FilePaths
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.model.bean.message.VideoCallData
import app.chat.send.DurationFormatter
import com.galverex.chat.ui.activity.redpacket.RedPacketDetailActivity
import com.galverex.chat.ui.activity.redpacket.SendRedPacketActivity
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.view.pop.RedPacketPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import app.chat.send.MoshiHolder
import db.queryContact
import com.galverex.chat.ui.activity.groupchat.GroupChatDetailActivity
import com.galverex.chat.viewmodel.ConversationViewModel
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.setting.Setting
import db.queryNameTuple
import db.updateConversations
import engine.GlideEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A chat with one contact ("id" = the address) or a group ("id" = the group id, "is_group"):
 * the latest messages (pull down for older ones), a text field with Send, and the extra panel
 * (photo/video, file, camera, location, contact card, video call, voice message). A tap on a
 * message opens what it carries; the title bar's right icon opens the contact or the group.
 */
class ConversationActivity : BaseActivity<ConversationViewModel, ConversationFragmentBinding>(R.layout.activity_conversation) {

    // the view model under the name PhotoSendHandler reads
    @get:JvmName("conversationViewModel")
    val viewModel: ConversationViewModel by viewModel()

    override fun getViewModel() = viewModel

    /**
     * Each code routes one screen's result to its branch in onActivityResult.
     * recordAudioRequestCode instead routes the permission answer in onRequestPermissionsResult,
     * so all of them must stay distinct.
     */
    private val locationRequestCode = 101
    private val contactRequestCode = 102
    private val fileRequestCode = 103
    private val cameraRequestCode = 104
    private val groupDetailRequestCode = 105
    private val recordAudioRequestCode = 107
    private val redPacketRequestCode = 106

    private val adapter = MessageAdapter()
    /**
     * The single collection feeding the adapter. Each observeMessages call cancels it and replaces
     * it.
     */
    private var messagesJob: Job? = null
    /**
     * The path handed to the camera app, kept across that round trip so onActivityResult can check
     * and send the photo.
     */
    private var cameraFile: File? = null
    /**
     * Non-null exactly while a voice message is recording. The Voice tap uses it to decide between
     * starting and stopping.
     */
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    /**
     * An elapsedRealtime reading in milliseconds, so changing the wall clock during a recording
     * does not change its length.
     */
    private var recordStart = 0L
    /**
     * Built on the first toggle. After that it is only shown or hidden.
     */
    private var emojiPanel: View? = null
    /**
     * Each entry is inserted unchanged at the cursor by the emoji panel.
     */
    private val emojis = arrayOf("\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E",
        "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83D\uDD25")

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initView() {
        val messageList = binding.messageList
        messageList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        messageList.adapter = adapter
        // Send: the typed text goes out (as a Nostr message to a Nostr address) and the field empties.
        binding.primaryButton.setOnClickListener {
            // Only the emptiness check trims. Text made only of spaces is not sent and stays in
            // the field, while any other text is sent with its spaces.
            val text = binding.inputEdit.text.toString()
            if (!TextUtils.isEmpty(text.trim())) {
                // Which send path is used depends on the conversation's id, not on the text.
                if (ChatService.isValidNostrPub(viewModel.userId)) viewModel.sendNostrText(text) else viewModel.sendText(text)
                // Both the view model's copy and the field are cleared, so neither keeps the sent
                // text.
                viewModel.inputText.value = ""
                binding.inputEdit.setText("")
            }
        }
        // The extra panel's red packet: the amount and payment screen hands back the signed packet.
        findViewById<View>(R.id.redPacketTile).setOnClickListener {
            // The result comes back to the redPacketRequestCode branch of onActivityResult.
            startActivityForResult(Intent(this, SendRedPacketActivity::class.java).putExtra("id", viewModel.userId), redPacketRequestCode)
        }
    }

    override fun initData() {
        // A missing extra leaves the id empty.
        viewModel.userId = intent.getStringExtra("id") ?: ""
        viewModel.isGroupChat = intent.getBooleanExtra("is_group", false)
        lifecycleScope.launch {
            if (viewModel.isGroupChat) {
                // The group is loaded off the main thread before openConversation, so the title
                // can use the group's name.
                viewModel.group = withContext(Dispatchers.IO, FindGroup(viewModel.userId))
            }
            openConversation()
        }
    }

    /**
     * Finds the stored conversation (there is none before the first message), shows its title,
     * marks it read and shows its latest messages as they change.
     */
    private suspend fun openConversation() {
        // The query runs off the main thread. It gives null until the first message has been
        // stored.
        val conversation = withContext(Dispatchers.IO) { viewModel.getConversation() }
        viewModel.conversation = conversation
        // Sources are tried in order: group name, stored title, group id, the contact's alias,
        // nickname, then address. For example, a contact with an empty alias and nickname "Ann" is
        // titled "Ann", and one with both empty shows the address.
        viewModel.text.set(
            when {
                viewModel.isGroupChat && viewModel.group != null -> viewModel.group!!.name
                conversation != null && !TextUtils.isEmpty(conversation.title) -> conversation.title
                viewModel.isGroupChat -> viewModel.userId
                else -> withContext(Dispatchers.IO) { queryNameTuple(viewModel.userId) }?.let {
                    if (TextUtils.isEmpty(it.alias)) it.nickName else it.alias
                }.takeUnless { TextUtils.isEmpty(it) } ?: viewModel.userId
            }
        )
        // With no conversation nothing is observed; newMessageEvent runs this again once the first
        // message exists.
        if (conversation != null) {
            // The conversation is written back only when it has unread messages.
            if (conversation.unreadCount != 0) {
                conversation.unreadCount = 0
                withContext(Dispatchers.IO) { updateConversations(arrayOf(conversation)) }
            }
            // The first page comes through loadMoreCommand, as each older page after it.
            if (viewModel.messageOffset == 0) viewModel.loadMoreCommand.execute() else observeMessages(viewModel.messageOffset)
        }
    }

    private fun observeMessages(limit: Int, keepOlderInView: Boolean = false) {
        // Without a stored conversation there is no page to observe.
        val conversation = viewModel.conversation ?: return
        // Cancelling first keeps two page flows from feeding the adapter at once.
        messagesJob?.cancel()
        messagesJob = lifecycleScope.launch {
            var keep = keepOlderInView
            // The flow emits again whenever the stored page changes. For example, with 20 rows
            // shown and a page of 40 arriving after a pull, the row that was oldest is now at
            // index 40 - 20 = 20 and is scrolled to. If the list was empty or the page is no
            // larger, the list goes to its last row.
            MessageDaoHolder.msgDao.observePage(conversation.id, limit).collect { page ->
                val before = adapter.itemCount
                // The page is newest first; the list shows oldest first, newest at the bottom.
                adapter.setMessages(page.reversed())
                // After a pull for older messages the row that was oldest stays put, the loaded ones above it.
                if (keep && before in 1 until page.size) binding.messageList.scrollToPosition(page.size - before)
                else binding.messageList.scrollToPosition(Math.max(0, adapter.itemCount - 1))
                // Only the first emission after a pull keeps the old rows in view; later changes,
                // such as a new message, scroll to the bottom.
                keep = false
                // Stops the pull spinner once the page is shown.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    override fun initListener() {
        // The first message created the conversation: show it from now on.
        viewModel.newMessageEvent.observe(this) {
            // Running openConversation again finds the newly created conversation and starts
            // observing its messages.
            lifecycleScope.launch { openConversation() }
        }
        viewModel.refreshEvent.observe(this) {
            lifecycleScope.launch { openConversation() }
        }
        // Pull down loaded an older page: show that many more.
        viewModel.messages.observe(this) {
            // The limit is at least one page. For example, with pageSize 20 and messageOffset 40
            // the newest 40 are observed, and with messageOffset 0 the newest 20.
            observeMessages(Math.max(viewModel.pageSize, viewModel.messageOffset), keepOlderInView = true)
        }
        viewModel.scrollToBottom.observe(this) {
            // Only the pull spinner is stopped here. Scrolling happens where the page is shown.
            binding.refreshLayout.isRefreshing = false
        }
        viewModel.scrollToTimestamp.observe(this) {
            // Goes to the last row, which holds the newest message.
            binding.messageList.scrollToPosition(Math.max(0, adapter.itemCount - 1))
        }
        viewModel.showMoreMenu.observe(this) {
            val more = findViewById<View>(R.id.more)
            // Each event flips the extra panel between shown and hidden.
            more.visibility = if (more.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        viewModel.showEmojiPanel.observe(this) { toggleEmojiPanel() }
        // "Call": a voice or a video call, as the user picks.
        viewModel.videoCallEvent.observe(this) {
            // Position 0 of the list starts a voice call and position 1 a video call.
            XPopup.Builder(this).asAttachList(arrayOf(getString(R.string.voice_call), getString(R.string.video_call)), null,
                { position, _ -> VideoCallActivity.start(this, viewModel.userId, "", true, position == 1) }, 0, 0).show()
        }
        viewModel.showPhotoPicker.observe(this) { pickMedia() }
        // Photos and videos use the same picker.
        viewModel.showVideoPicker.observe(this) { pickMedia() }
        viewModel.showFileMenu.observe(this) {
            // Any type may be picked, and CATEGORY_OPENABLE limits the choice to items that can be
            // opened as a stream, which copyToFile needs.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, fileRequestCode)
        }
        viewModel.showCameraPicker.observe(this) {
            // Named by the current time in milliseconds, so each capture gets its own file.
            val file = File(FilePaths.photoDir, "camera_${System.currentTimeMillis()}.jpg")
            file.parentFile?.mkdirs()
            cameraFile = file
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera app writes through a content URI. The authority must match the app's
            // FileProvider, or getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileProvider", file))
            // Lets the camera app write into the file behind that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, cameraRequestCode)
        }
        viewModel.showLocationPicker.observe(this) {
            startActivityForResult(Intent(this, LocationActivity::class.java), locationRequestCode)
        }
        viewModel.showContactPicker.observe(this) {
            startActivityForResult(Intent(this, IDCardActivity::class.java), contactRequestCode)
        }
        // "Voice": the first tap starts a voice message, the next one sends it; Cancel drops it.
        viewModel.recordPanelVisible.observe(this) { show ->
            if (show == true) {
                // The microphone needs the user's leave first; recording starts once it is given.
                if (recorder == null && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in onRequestPermissionsResult, which starts the recording
                    // if access is granted.
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), recordAudioRequestCode)
                } else if (recorder == null) startRecording() else stopRecording(true)
            } else {
                // Cancel stops without sending. With nothing recording, stopRecording returns at
                // once.
                stopRecording(false)
            }
        }
        viewModel.leaveEvent.observe(this) {
            val intent = Intent(this, GroupChatDetailActivity::class.java)
            // The group may be null if FindGroup found none.
            intent.putExtra("group_chat", viewModel.group)
            // An OK result from that screen closes this conversation.
            startActivityForResult(intent, groupDetailRequestCode)
        }
    }

    /**
     * The emoji panel under the input bar: a tapped emoji goes into the text at the cursor.
     */
    private fun toggleEmojiPanel() {
        // After the first build, each call only toggles the existing panel.
        emojiPanel?.let {
            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            return
        }
        val row = LinearLayout(this)
        for (emoji in emojis) {
            val item = TextView(this)
            item.text = emoji
            item.textSize = 24f
            item.setPadding(16, 8, 16, 8)
            item.setOnClickListener {
                val input = binding.inputEdit
                // selectionStart is -1 when the field has no cursor; clamping it puts the emoji at
                // the start.
                input.text.insert(Math.max(0, input.selectionStart), emoji)
            }
            row.addView(item)
        }
        val panel = HorizontalScrollView(this)
        panel.addView(row)
        // The panel is inserted into the input bar's parent, directly after the bar, so it appears
        // just below it. This requires the field's parent and grandparent to be views in that
        // arrangement.
        val inputBar = binding.inputEdit.parent as View
        val screen = inputBar.parent as ViewGroup
        screen.addView(panel, screen.indexOfChild(inputBar) + 1)
        emojiPanel = panel
    }

    private fun pickMedia() {
        val builder = EasyPhotos.createAlbum(this, false, false, GlideEngine)
        // A global setting of the picker library, set before each start to the same provider
        // authority the camera path uses.
        Setting.fileProviderAuthority = "$packageName.fileProvider"
        builder.complexSelector(false, 1, 9)
        // The picked items are delivered to PhotoSendHandler.
        builder.start(PhotoSendHandler(this))
    }

    private fun startRecording() {
        // The .m4a name matches the MPEG_4 container with AAC audio set below.
        val file = File(FilePaths.audioDir, "voice_${System.currentTimeMillis()}.m4a")
        file.parentFile?.mkdirs()
        // Held outside the try so that a recorder failing in prepare or start is still released.
        var created: MediaRecorder? = null
        try {
            val mediaRecorder = MediaRecorder()
            created = mediaRecorder
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            // MediaRecorder needs this order: source, then format, then encoder and file, then
            // prepare, and only then start.
            mediaRecorder.prepare()
            mediaRecorder.start()
            // State is set only after start succeeds, so a failure leaves recorder null and the
            // next tap tries again.
            recorder = mediaRecorder
            recordFile = file
            recordStart = SystemClock.elapsedRealtime()
            // The record panel (with Cancel) shows while the voice message records.
            findViewById<View>(R.id.moreBackView).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            // The half-set-up recorder is released.
            created?.release()
            recorder = null
        }
    }

    /**
     * Ends the recording; with send, a recording of at least a second goes out.
     */
    private fun stopRecording(send: Boolean) {
        // When nothing is recording, this returns at once, which is what the Cancel and onDestroy
        // calls rely on.
        val mediaRecorder = recorder ?: return
        // Cleared before stopping, so an exception below cannot leave a stopped recorder marked as
        // active.
        recorder = null
        findViewById<View>(R.id.moreBackView)?.visibility = View.GONE
        try {
            // stop throws if no valid audio was captured, for example when it is called right
            // after start. The recorder is still released after that.
            mediaRecorder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaRecorder.release()
        // Seconds are truncated: 1900 ms gives 1 and is sent, while 800 ms gives 0 and is not.
        val seconds = ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt()
        val file = recordFile ?: return
        if (send && seconds >= 1 && file.exists()) {
            viewModel.sendVoice(Uri.fromFile(file), seconds)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If access is denied nothing happens; recorder stays null, so the next Voice tap asks
        // again.
        if (requestCode == recordAudioRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed screen sends nothing; for the group screen it also keeps this
        // conversation open.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            locationRequestCode -> data?.let {
                // Missing extras give 0.0 coordinates and an empty name.
                viewModel.sendLocation(
                    it.getDoubleExtra("location_lng", 0.0),
                    it.getDoubleExtra("location_lat", 0.0),
                    it.getStringExtra("location_name") ?: ""
                )
            }
            // The contact picker returns the chosen id under "id".
            contactRequestCode -> data?.getStringExtra("id")?.let { viewModel.sendContactCard(it) }
            // The picked document is copied into the app first because sendFile takes a path. A
            // failed copy sends nothing.
            fileRequestCode -> data?.data?.let { uri -> copyToFile(uri)?.let { viewModel.sendFile(it.absolutePath) } }
            // The photo is sent only if the camera actually wrote the file.
            cameraRequestCode -> cameraFile?.let { if (it.exists()) viewModel.sendImage(it.absolutePath) }
            // The group was left or disbanded.
            groupDetailRequestCode -> finish()
            // The packet is built from this wallet's address and its ETH address as sender, the
            // conversation id as recipient, and the signature, time and amount returned by
            // SendRedPacketActivity. Missing extras give an empty signature and 0, and the packet
            // starts unopened.
            redPacketRequestCode -> data?.let {
                viewModel.sendRedPacket(RedPacketData(WalletHelper.getAddress(), ChatService.getEthAddress(), viewModel.userId,
                    it.getByteArrayExtra("sign") ?: ByteArray(0), it.getLongExtra("time", 0L), it.getLongExtra("amount", 0L)))
            }
        }
    }

    /**
     * A picked document as a file of the app (its shown name kept), which sendFile can read.
     */
    private fun copyToFile(uri: Uri): File? {
        // The fallback name is used when the provider gives no usable display name.
        var name = "file_${System.currentTimeMillis()}"
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // File(it).name keeps only the last part of the display name, so "a/b/report.pdf"
            // becomes "report.pdf". An empty result, "." or ".." falls back to the generated name.
            if (index >= 0 && cursor.moveToFirst()) name = cursor.getString(index)?.let { File(it).name }
                ?.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: name
        }
        return try {
            // A copy with the same name as an earlier one replaces it, since the output stream
            // truncates the file.
            val file = File(FilePaths.fileDir, name)
            file.parentFile?.mkdirs()
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure gives null, so no file message goes out.
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recording still running when the screen closes is stopped and not sent.
        stopRecording(false)
    }

    /**
     * What a message row says: the text, or the kind of message with what it names.
     */
    private fun describe(message: Message): String {
        // Missing data is treated as an empty body.
        val body = message.data ?: ByteArray(0)
        // Any parse failure, such as a body that is not JSON, falls back to the type's description
        // alone.
        return try {
            when (message.type) {
                // The raw bytes are shown as text in the platform charset.
                Message.Type.TEXT, Message.Type.NOSTRMSG -> String(body)
                Message.Type.LOCATION -> message.type.des + " " + JSONObject(String(body)).optString("name")
                Message.Type.CONTACT -> message.type.des + " " + JSONObject(String(body)).optString("uid")
                // For example, a body with len 5 shows the description followed by 5".
                Message.Type.VOICE -> message.type.des + " " + JSONObject(String(body)).optInt("len") + "\""
                Message.Type.FILE -> message.type.des + " " + JSONObject(String(body)).optString("name")
                Message.Type.VOIPCALLINFO -> callRecord(JSONObject(String(body)))
                // The amount is divided by 100, so 1250 shows as 12.5. An opened packet also gets
                // the ack type's description.
                Message.Type.REDPACKET -> redPacket(message).let {
                    message.type.des + " " + it.amount / 100.0 + if (it.isOpen) " " + Message.Type.REDPACKETACK.des else ""
                }
                else -> message.type?.des ?: ""
            }
        } catch (e: Exception) {
            // Used when parsing throws, and gives an empty string when the type is null.
            message.type?.des ?: ""
        }
    }

    /**
     * A call record (VideoCallData): voice or video, and how long it lasted, or that it was not answered.
     */
    private fun callRecord(data: JSONObject): String =
        getString(if (data.optBoolean("isVideo")) R.string.call_record_video else R.string.call_record_voice) + " " +
            if (data.optInt("status") == VideoCallData.STATUS_ANSWER) DurationFormatter.formatDuration(data.optLong("duration"))
            else getString(R.string.call_not_answered)

    /**
     * Opens what a tapped message carries.
     */
    private fun open(message: Message) {
        // Missing data is read as an empty body.
        val body = String(message.data ?: ByteArray(0))
        when (message.type) {
            Message.Type.LOCATION -> {
                val location = JSONObject(body)
                val intent = Intent(this, LocationShowActivity::class.java)
                intent.putExtra("location_lat", location.optDouble("lat"))
                // The coordinates are read under "lat" and "long", the keys that LocationData
                // uses.
                intent.putExtra("location_lng", location.optDouble("long"))
                intent.putExtra("location_name", location.optString("name"))
                startActivity(intent)
            }
            Message.Type.CONTACT -> {
                viewModel.openContact(JSONObject(body).optString("uid"))
            }
            Message.Type.IMAGE -> {
                val intent = Intent(this, ShowBigImageActivity::class.java)
                // The raw message data is passed as the thumbnail, together with the hash and key.
                intent.putExtra("image_thumb_data", message.data)
                intent.putExtra("hash", message.hash)
                intent.putExtra("key", message.key)
                startActivity(intent)
            }
            Message.Type.VIDEO -> {
                val intent = Intent(this, VideoActivity::class.java)
                intent.putExtra("video_hash", message.hash)
                intent.putExtra("key", message.key)
                startActivity(intent)
            }
            Message.Type.REDPACKET -> openRedPacket(message)
            else -> {}
        }
    }

    /**
     * Parsed with the Moshi adapter for RedPacketData. A parse failure throws, and describe
     * catches it.
     */
    private fun redPacket(message: Message): RedPacketData =
        MoshiHolder.moshiBuild.adapter(RedPacketData::class.java).fromJson(String(message.data ?: ByteArray(0)))!!

    /**
     * A sent or already opened red packet shows its details (with the claim's status once opened); a
     * received one offers to open it (RedPacketPop), which claims it (OpenRedPacketJob) and shows the details.
     */
    private fun openRedPacket(message: Message) {
        val packet = redPacket(message)
        // Packets the user sent, and packets already opened, only show their details and are never
        // claimed again.
        if (message.direction == Message.MessageDirection.SEND || packet.isOpen) {
            val intent = Intent(this, RedPacketDetailActivity::class.java)
            intent.putExtra("from", packet.from)
            intent.putExtra("amount", packet.amount)
            if (packet.txHash.isNotEmpty()) intent.putExtra("hash", packet.txHash)
            // "_issend" carries whether the packet is open, not the message's direction.
            intent.putExtra("_issend", packet.isOpen)
            startActivity(intent)
            return
        }
        lifecycleScope.launch {
            // An unknown sender gets a Contact with only its address, so the popup still has
            // something to show.
            val contact = queryContact(packet.from) ?: Contact(null, addr = packet.from)
            // Declared before it is assigned so the open listener can dismiss the popup it belongs
            // to.
            var pop: BasePopupView? = null
            pop = XPopup.Builder(this@ConversationActivity).asCustom(RedPacketPop(this@ConversationActivity, contact, object : RedPacketPop.OpenListener {
                override fun onOpenClicked() {
                    lifecycleScope.launch {
                        try {
                            // The popup is dismissed only after the claim succeeds. On failure it
                            // stays open and a toast appears.
                            OpenRedPacketJob(viewModel, message, packet).run()
                            pop?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            viewModel.showToast(R.string.red_packet_open_failed)
                        }
                    }
                }
            })).show()
        }
    }

    /**
     * The message rows: sent messages on the right, received ones on the left, each with its
     * time and, for sent ones, whether it failed.
     */
    inner class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {
        /**
         * Replaced as a whole on each page the DAO emits.
         */
        private val messages = mutableListOf<Message>()
        private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

        fun setMessages(list: List<Message>) {
            messages.clear()
            messages.addAll(list)
            // Every row is rebound because the whole list may have changed.
            notifyDataSetChanged()
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(android.R.id.text1)
            /**
             * simple_list_item_2 provides the two TextViews text1 and text2.
             */
            val time: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            val sent = message.direction == Message.MessageDirection.SEND
            val gravity = if (sent) Gravity.END else Gravity.START
            holder.text.gravity = gravity
            holder.time.gravity = gravity
            // In a group, received rows are prefixed with the sender's from value.
            holder.text.text = if (viewModel.isGroupChat && !sent) "${message.from}: ${describe(message)}" else describe(message)
            // Pictures and videos show their thumbnail above the text.
            val thumb = if (message.type == Message.Type.IMAGE || message.type == Message.Type.VIDEO) BitmapDecoder.decodeBitmap(message.data) else null
            // When there is no thumbnail, a null drawable clears any thumbnail left on a recycled
            // row.
            holder.text.setCompoundDrawablesWithIntrinsicBounds(null, thumb?.let { BitmapDrawable(resources, it) }, null, null)
            // Received rows show only their time. Sent rows add failed, sending or sent.
            val state = when {
                !sent -> ""
                message.sentStatus == Message.SentStatus.FAILED -> getString(R.string.send_failed)
                message.sentStatus == Message.SentStatus.SENDING -> getString(R.string.message_sending)
                else -> getString(R.string.message_sent)
            }
            holder.time.text = timeFormat.format(Date(message.time)) + if (state.isEmpty()) "" else " $state"
            // A failed message is sent again when tapped.
            holder.itemView.setOnClickListener {
                // Only sent messages that failed are sent again on tap; every other row opens what
                // it carries.
                if (sent && message.sentStatus == Message.SentStatus.FAILED) {
                    lifecycleScope.launch { ConversationMessageHandler.handle(viewModel, message) }
                } else {
                    open(message)
                }
            }
        }

        override fun getItemCount(): Int = messages.size
    }
}
