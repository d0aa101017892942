/*
 * Backs one chat screen: a one-to-one chat keyed by userId, or a group chat when isGroupChat is
 * set. Binding commands turn clicks and touches into one-shot LiveData events that the view
 * observes, and the send methods turn user input into outgoing messages. Most send paths build a
 * wire payload with LanriRio plus a separate display body and pass both to sendMessage.
 * sendMessage calls saveMessage to create or update the Conversation row under a mutex, inserts
 * the Message to get its id, and hands it to ChatService. Images and videos are first thumbnailed,
 * compressed or cut, and cached under FilePaths directories named by content hash. userId,
 * isGroupChat and, for groups, group must be set before anything is sent, because getConversation
 * and saveMessage read them.
 */
package com.galverex.chat.viewmodel

import app.chat.actions.ConversationSendAction
import app.chat.actions.FileHashProvider
import app.chat.actions.MarkMessageFailed
import app.chat.actions.NotGifFilter
import app.chat.actions.PrintStackTraceAction
import app.chat.actions.SendImageMessage
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import binding.TouchBindingCommand
import app.chat.bridge.ChatService
import lanriRio.LanriRio
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.RedPacketAck
import com.galverex.chat.model.bean.message.ContactData
import com.galverex.chat.model.bean.message.FileData
import com.galverex.chat.model.bean.message.LocationData
import com.galverex.chat.model.bean.message.RedPacketAckData
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.model.bean.message.VoiceData
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import com.galverex.chat.utils.WalletHelper
import com.hw.videoprocessor.VideoProcessor
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.dp
import coroutine.CoroutineLauncher
import db.insertConversation
import db.insertMessage
import db.insertRedPacketAck
import db.queryContact
import db.queryConversation
import db.queryGroupConversation
import db.queryMessages
import db.queryNameTuple
import db.updateConversations
import functions.CommandFunction
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.livedata.SingleEventLiveData
import logging.Logger
import okio.Buffer
import app.viewmodel.factory.FilePaths
import top.zibin.luban.Luban
import util.MediaFile
import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import app.chat.send.VideoThumbnails
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

class ConversationViewModel : BaseViewModel() {
    /**
     * Peer id in a one-to-one chat or group id in a group chat; it is the recipient of every
     * outgoing Message, the key used by getConversation, and the last fallback name for a new
     * conversation.
     */
    var userId: String = ""
    /**
     * Only loadMoreCommand reads this; while it is null, loading more does nothing.
     */
    var conversation: Conversation? = null
    /**
     * Offset of the next page; loadMoreCommand advances it by pageSize after each query, so with
     * the default size of 20 pages start at 0, 20, 40 and so on.
     */
    var messageOffset = 0
    /**
     * Read by canSend for its deleted flag and by saveMessage for the name of a newly created
     * group conversation.
     */
    var group: GroupInfo? = null // group chat
    /**
     * Selects the group or contact query in getConversation, the name prefix in saveMessage and
     * the flag passed to ChatService.sendMessage.
     */
    var isGroupChat = false
    val inputText = MutableLiveData("")
    val isLoading = MutableLiveData<Boolean>()
    /**
     * These single events are mostly fired by setting null, so their value carries nothing; the
     * typed ones carry a flag, text, touch event or page of messages.
     */
    val videoCallEvent = SingleEventLiveData<Any>()
    val showFileMenu = SingleEventLiveData<Any>()
    val showEmojiPanel = SingleEventLiveData<Any>()
    val showMoreMenu = SingleEventLiveData<Any>()
    val showLocationPicker = SingleEventLiveData<Any>()
    val recordPanelVisible = SingleEventLiveData<Boolean>()
    val showPhotoPicker = SingleEventLiveData<Any>()
    val showContactPicker = SingleEventLiveData<Any>()
    val showVideoPicker = SingleEventLiveData<Any>()
    val showCameraPicker = SingleEventLiveData<Any>()
    val touchDownEvent = SingleEventLiveData<Any>()
    val touchUpEvent = SingleEventLiveData<MotionEvent>()
    /**
     * Receives each page from loadMoreCommand through postValue, because the query runs on the IO
     * dispatcher.
     */
    val messages = SingleEventLiveData<List<Message>>()
    val textChanged = SingleEventLiveData<String>()
    val isRecording = SingleEventLiveData<Boolean>()
    var scrollToBottom: SingleEventLiveData<Any> = SingleEventLiveData()
    /**
     * Posted by saveMessage only when a new Conversation row is inserted, not when an existing one
     * is updated.
     */
    var newMessageEvent: SingleEventLiveData<Any> = SingleEventLiveData()
    val scrollToTimestamp = SingleEventLiveData<Long>()
    /**
     * Fired by onSecondaryCommand in a group chat instead of opening a contact.
     */
    val leaveEvent = SingleEventLiveData<Long>()
    val refreshEvent = SingleEventLiveData<Any>()
    var pageSize = 20

    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        viewModelScope.launch { }
        // Queries the next page on the IO dispatcher and posts it to messages; messageOffset moves
        // forward only after a page was queried.
        this@ConversationViewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                conversation ?: return@withContext
                val msgs = queryMessages(
                    conversation!!.id,
                    messageOffset,
                    pageSize
                )
                messages.postValue(msgs)
                messageOffset += pageSize
            }
        }
        // Set on the calling thread straight away, so observers receive it before the page query
        // on IO has returned.
        scrollToBottom.value = null
    })

    val videoCallCommand = BindingCommand<Any>(BindingAction {
        // A static flag on VideoCallActivity; while a call is answered, a second call is refused
        // with a toast instead of firing videoCallEvent.
        if (VideoCallActivity.answered) {
            showToast(R.string.in_video_call)
        } else {
            videoCallEvent.value = null
        }
    })

    val hideRecordCommand = BindingCommand<Any>(BindingAction {
        recordPanelVisible.value = false
    })

    val showRecordCommand = BindingCommand<Any>(BindingAction {
        recordPanelVisible.value = true
    })

    val attachFileCommand = BindingCommand<Any>(BindingAction {
        showFileMenu.value = null
    })

    val emojiCommand = BindingCommand<Any>(BindingAction {
        showEmojiPanel.value = null
    })

    val clearUnreadCommand = BindingCommand<Any>(BindingAction {
        scrollToTimestamp.value = null
    })

    val moreCommand = BindingCommand<Any>(BindingAction {
        showMoreMenu.value = null
    })

    val locationCommand = BindingCommand<Any>(BindingAction {
        showLocationPicker.value = null
    })

    val photoCommand = BindingCommand<Any>(BindingAction {
        showPhotoPicker.value = null
    })

    val contactCommand = BindingCommand<Any>(BindingAction {
        showContactPicker.value = null
    })

    val videoCommand = BindingCommand<Any>(BindingAction {
        showVideoPicker.value = null
    })

    val cameraCommand = BindingCommand<Any>(BindingAction {
        showCameraPicker.value = null
    })

    /**
     * Consumer commands forward their argument unchanged: typed text to textChanged, the recording
     * flag to isRecording.
     */
    val textChangedCommand = BindingCommand<String>(null, BindingConsumer<String> {
        textChanged.value = it
    })

    val recordingCommand = BindingCommand<Boolean>(null, BindingConsumer<Boolean> {
        isRecording.value = it
    })

    /**
     * Fires touchDownEvent without passing the MotionEvent on and returns false; voiceRangeCommand
     * below instead posts the whole event to touchUpEvent.
     */
    val waitVoiceTouchDown = TouchBindingCommand<MotionEvent, Boolean>(null, CommandFunction<MotionEvent, Boolean> {
        touchDownEvent.value = null
        false
    })

    val voiceRangeCommand = TouchBindingCommand<MotionEvent, Boolean>(null, CommandFunction<MotionEvent, Boolean> {
        touchUpEvent.postValue(it)
        false
    })

    /** The names ConversationFragmentBinding reads these commands by. */
    val bottomTouchCommand: BindingCommand<Any> get() = attachFileCommand
    /**
     * These are the same objects as waitVoiceTouchDown and voiceRangeCommand, so a touch bound
     * under either name fires touchDownEvent or touchUpEvent respectively.
     */
    val messageTouchCommand: TouchBindingCommand<MotionEvent, Boolean> get() = waitVoiceTouchDown
    val touchCommand: TouchBindingCommand<MotionEvent, Boolean> get() = voiceRangeCommand

    /**
     * Uses the group or one-to-one lookup according to isGroupChat, both keyed by userId; null
     * means no conversation row exists yet.
     */
    suspend fun getConversation(): Conversation? {
        return if (isGroupChat) {
            queryGroupConversation(userId)
        } else {
            queryConversation(userId)
        }
    }

    // One message is saved at a time: two sent at once (two picked photos) would each create the conversation.
    private val saveLock = Mutex()

    /**
     * Returns the id of the conversation that a new message belongs to, updating or creating the
     * row. The preview text is type.des, the description of the message type rather than the
     * message content.
     */
    suspend fun saveMessage(type: Message.Type): Long {
        saveLock.withLock {
        val conversation = getConversation()
        val msg = type.des
        if (conversation != null) {
            conversation.apply {
                // In a group, the preview gets the own account name and a colon in front, as in
                // "<own name>:<des>"; one-to-one previews are des alone, and the time is refreshed
                // in both cases.
                val preFix = if (isGroupChat) {
                    "${GalverexApp.getInstance().userAccount?.name}:$msg"
                } else msg
                this.msg = preFix
                time = System.currentTimeMillis()
            }
            updateConversations(arrayOf(conversation))
            return conversation.id
        } else {
            // Name of a new conversation: the group name for groups; otherwise the contact's
            // alias, then its nickname, then userId when both are empty or no name row exists. For
            // a group, group must already be set, since name!! below throws on null.
            val name = if (isGroupChat) {
                group?.name
            } else {
                val c = queryNameTuple(userId)
                val nickName = if (TextUtils.isEmpty(c?.alias)) c?.nickName else c?.alias
                if (TextUtils.isEmpty(nickName)) userId else nickName
            }
            val newConversation = Conversation(
                userId,
                isGroupChat,
                msg,
                System.currentTimeMillis(),
                0,
                name!!,
                userId
            )
            // The id from insertConversation is returned as the conversation id; newMessageEvent
            // is posted only on this creation path.
            val id = insertConversation(newConversation)
            newMessageEvent.postValue(Any())
            return id
        }
        }
    }

    /**
     * Rejects an empty file with a toast. It then hashes the whole original, read into memory, to
     * name the cached output at videoDir plus the hash, so sending the same video again finds the
     * earlier output.
     */
    private suspend fun sendVideoTask(path: String, isCartoon: Boolean) {
        val originalFile = File(path)
        val fileSize = originalFile.length()
        // empty file
        if (fileSize == 0L) {
            showToast(R.string.empty_file)
            return
        }
        val contentKey = LanriRio.hashOfMsgData(originalFile.readBytes())
        val videoDir = FilePaths.videoDir
        val compressPath = videoDir + contentKey
        val directory = File(videoDir)
        // mkdir creates only the last directory level, so the parent of videoDir must already
        // exist.
        if (!directory.exists()) {
            directory.mkdir()
        }
        val compressTempFile = File(compressPath)
        // Compression, reading and payload building run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            compressVideoTask(path, fileSize, isCartoon, originalFile, compressTempFile, compressPath)
        }
    }

    /**
     * Picks the file to send. Above LanriRio.maxFileSize the video is cut to its first 30 s. At or
     * below the limit, a non-cartoon video is re-processed over its full duration, while a cartoon
     * is sent as the original file. An existing output at compressPath is reused instead of
     * processing again, and the chosen file is then packed into the V3 video payload.
     */
    private suspend fun compressVideoTask(
        path: String,
        fileSize: Long,
        isCartoon: Boolean,
        originalFile: File,
        compressTempFile: File,
        compressPath: String
    ) {
        var file = originalFile
        if (fileSize > LanriRio.maxFileSize()) {
            if (!compressTempFile.exists()) {
                showLoading(R.string.compressing)
                VideoThumbnails.getVideoDuration(path)
                // keep only the first 30 seconds of a video over the size limit
                VideoProcessor.cutVideo(
                    AppContextHolder.getContext(),
                    Uri.parse(path),
                    compressPath,
                    0,
                    30000
                )
                file = File(compressPath)
            } else {
                file = compressTempFile
            }
        } else {
            val duration = VideoThumbnails.getVideoDuration(path)
            if (!isCartoon) {
                if (!compressTempFile.exists()) {
                    showLoading(R.string.compressing)
                    VideoProcessor.cutVideo(
                        AppContextHolder.getContext(),
                        Uri.parse(path),
                        compressPath,
                        0,
                        duration
                    )
                }
                file = compressTempFile
            }
        }
        val videoData = file.readBytes()
        // The value ChatService.encryptImage returns goes both into the V3 payload and into the
        // message as its contentKey.
        val hash = ChatService.encryptImage(videoData)

        val bitmap = VideoThumbnails.getVideoThumbnail(file.path)
        // Convert bitmap to byte array
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
        // to generate video key
        val key = videoData.sliceArray(0..15)
        // The JPEG thumbnail at quality 80 becomes the stored body, while the original path, the
        // hash and the key go to sendMessage as path, contentKey and key.
        val thumbData = bos.toByteArray()
        // True only for strictly landscape frames; a square thumbnail counts as not horizontal.
        val horiz = bitmap.width > bitmap.height
        val content = LanriRio.wrapVideoV3(thumbData, key, hash, horiz)
        // save and send to remote
        sendMessage(content, bos.toByteArray(), path, hash, key)
    }

    /**
     * Stops early when canSend refuses. The lambda after the task sits in the slot that sendFile
     * and sendMessage use for failures; here it dismisses the loading indicator that compression
     * shows.
     */
    fun sendVideo(path: String, isCartoon: Boolean) {
        if (!canSend()) {
            return
        }
        CoroutineLauncher.launch(
            viewModelScope,
            {
                sendVideoTask(
                    path,
                    isCartoon
                )
            }) {
            dismissLoading()
        }
    }

    /**
     * Looks the id up as a contact: a friend opens ContactDetailActivity and anyone else
     * ScanContactSuccessActivity, both with the id under the "id" key.
     */
    fun openContact(id: String) {
        viewModelScope.launch {
            val contact = queryContact(id)
            if (contact != null && contact.isFriend()) {
                val bundle = Bundle()
                bundle.putString("id", id)
                navigate(ContactDetailActivity::class.java, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("id", id)
                navigate(ScanContactSuccessActivity::class.java, bundle)
            }
        }
    }

    fun sendFile(path: String) {
        // File name after the last slash; with no slash, lastIndexOf gives -1 and the whole path
        // is kept.
        val nameWithoutParent = path.substring(path.lastIndexOf("/") + 1)
        var file = File(path)
        val fileSize = file.length()
        // empty file
        if (fileSize == 0L) {
            showToast(R.string.empty_file)
            return
        }
        // media file types 21..26 are videos
        val mediaType = MediaFile.getFileType(path)
        // MediaFile type codes 21 through 26 inclusive count as video.
        val isVideo = mediaType != null && mediaType.fileType >= 21 && mediaType.fileType <= 26
        // fileType sent with the file: 0 video, 1 PDF, 2 .doc or .docx, -1 anything else. The
        // suffix test ignores case and needs no dot, so any name ending in "pdf" matches.
        val fileType = if (isVideo) {
            0
        } else if (path.endsWith("pdf", true)) {
            1
        } else if (path.endsWith("doc", true) || path.endsWith("docx", true)) {
            2
        } else {
            -1
        }

        // Only videos may exceed LanriRio.maxFileSize, because they are clipped below; any other
        // type over the limit is refused with a toast.
        if (fileSize > LanriRio.maxFileSize() && fileType != 0) {
            showToast(R.string.big_file_support)
            return
        }

        CoroutineLauncher.launch(viewModelScope, {
            if (fileSize > LanriRio.maxFileSize() && fileType == 0) {
                val encData = file.readBytes()
                val map = ChatService.encryptImage(encData)
                File(FilePaths.fileDir + File.separator + map).exists()
                val compressPath = FilePaths.fileDir + "temp/"
                val compressTempFile = File(compressPath)
                if (!compressTempFile.exists()) {
                    compressTempFile.mkdir()
                }
                val duration = VideoThumbnails.getVideoDuration(path)
                // length in ms that fits into the maximum file size
                val clipLength = LanriRio.maxFileSize() / (fileSize / duration)
                withContext(Dispatchers.IO) {
                    // The clip is written to fileDir/temp/ under the original name, and file is
                    // replaced, so the clipped bytes and path are the ones sent.
                    val output = FilePaths.fileDir + "temp/" + nameWithoutParent
                    VideoProcessor.cutVideo(
                        AppContextHolder.getContext(),
                        Uri.parse(path),
                        output,
                        0, clipLength.toInt()
                    )
                    file = File(output)
                }
            }
            // The whole file goes into the V2 file payload, while the stored body is JSON of only
            // the name and type, with FileData's third field null.
            val content = LanriRio.wrapFileV2(nameWithoutParent, fileType, file.readBytes())
            val fileData = FileData(nameWithoutParent, fileType, null)
            val body = JsonUtil.toJson(fileData).toByteArray()
            sendMessage(content, body, file.path)
        }, {
            // A failure here, including one while clipping, shows a toast and prints the stack
            // trace.
            showToast(R.string.fail)
            it.printStackTrace()
        })
    }

    /**
     * Stops early when canSend refuses. It builds a square thumbnail for the stored body, saves
     * the message at once, and then sends the full image through a cached file or a Luban
     * compression.
     */
    fun sendImage(path: String) {
        if (!canSend()) {
            return
        }
        viewModelScope.launch {
            val bytes = File(path).readBytes()
            val squareWidth = 120.dp.toInt()
            val squareHeight = 120.dp.toInt()
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, only the dimensions are read, so the sample size can be
            // chosen before any pixels are decoded.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val outHeight = options.outHeight
            val c0 = options.outWidth / squareWidth
            // The smaller of the two side ratios keeps both decoded sides at least as large as the
            // square. Example at 3 px per dp (360 px): 4000×3000 gives 11 and 8, so 8; a picture
            // smaller than the square gives 0, replaced by 1. Android rounds inSampleSize down to
            // a power of two.
            val sampleSize = Math.min(outHeight / squareHeight, c0)
            options.inSampleSize = if (sampleSize <= 0) 1 else sampleSize
            options.inJustDecodeBounds = false
            // extractThumbnail centre-crops to the square and, with OPTIONS_RECYCLE_INPUT,
            // recycles the decoded bitmap.
            val thumB = ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(path, options),
                squareWidth,
                squareHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
            val os = ByteArrayOutputStream()
            thumB?.compress(Bitmap.CompressFormat.JPEG, 100, os)
            // An empty stream means no thumbnail was produced, for example when decodeFile
            // returned null; the whole image compressed by ChatService with bigMsgThreshold is
            // used instead.
            val thub = if (os.size() != 0) {
                os.toByteArray()
            } else {
                val copied = File(path).readBytes()
                ChatService.compressImage(copied, LanriRio.bigMsgThreshold().toInt())
            }
            val message = Message(
                0L,
                WalletHelper.getAddress(),
                userId,
                Message.MessageDirection.SEND,
                Message.SentStatus.SENDING,
                Message.Type.IMAGE,
                thub,
                false,
                System.currentTimeMillis()
            )
            // Unlike the sendMessage paths, the conversation is saved and the message inserted
            // here, before the full image is compressed or sent; later steps get this inserted
            // message.
            message.conversationId = saveMessage(Message.Type.IMAGE)
            message.id = insertMessage(message)

            val hash = LanriRio.hashOfMsgData(bytes)
            val downloadPath = FilePaths.imageDir
            // An existing file in imageDir named by the hash of the original bytes skips
            // compression and is reused.
            if (File(downloadPath, hash).exists()) {
                saveFile(path, File(downloadPath, hash), message)
            } else {
                // Luban writes into imageDir and leaves images of 400 KB or less uncompressed.
                // NotGifFilter decides which inputs are compressed, and SendImageMessage gets the
                // result along with the original path and the inserted message.
                Luban.with(GalverexApp.getInstance())
                    .load(path)
                    .filter(NotGifFilter)
                    .setTargetDir(downloadPath)
                    .ignoreBy(400)
                    .setRenameListener(FileHashProvider)
                    .setCompressListener(SendImageMessage(this@ConversationViewModel, path, message))
                    .launch()
            }
        }
    }

    /**
     * Builds ConversationSendAction inside viewModelScope for an image already cached under its
     * hash, passing the cached file, the inserted message and the original path.
     */
    private fun saveFile(path: String, file: File, msg: Message) {
        viewModelScope.launch {
            ConversationSendAction(
                this@ConversationViewModel,
                file,
                msg,
                path
            )
        }
    }

    /**
     * Runs MarkMessageFailed for the message, with PrintStackTraceAction as the failure handler.
     */
    private fun markFailed(msg: Message) {
        CoroutineLauncher.launch(
            viewModelScope,
            { MarkMessageFailed(msg) },
            PrintStackTraceAction
        )
    }

    /**
     * Payload and JSON body carry the same name, longitude and latitude; the message has no local
     * path.
     */
    fun sendLocation(longitude: Double, latitude: Double, name: String) {
        if (!canSend()) {
            return
        }
        viewModelScope.launch {
            val content = LanriRio.wrapLocationV2(name, longitude, latitude)
            val body = LocationData(name, longitude, latitude)
            sendMessage(content, JsonUtil.toJson(body).toByteArray(), "")
        }
    }

    fun sendText(data: String) {
        if (!canSend()) {
            return
        }
        // No coroutine is started here because sendMessage launches its own; the stored body is
        // the text as UTF-8 bytes.
        val content = LanriRio.wrapTxtV2(data)
        sendMessage(content, data.toByteArray(), "")
    }

    fun sendVoice(audioPath: Uri, len: Int) {
        if (!canSend()) {
            return
        }
        viewModelScope.launch {
            // The Uri's path is read as a plain file path, and the whole recording goes into the
            // V2 voice payload with its length len; VoiceData's second field is null.
            val audioFile = File(audioPath.path.toString())
            val audioData = audioFile.readBytes()
            val content = LanriRio.wrapVoiceV2(len, audioData)
            val body = VoiceData(len, null)
            sendMessage(
                content,
                JsonUtil.toJson(body).toByteArray(),
                audioPath.path.toString()
            )
        }
    }

    fun sendNostrText(data: String) {
        // The text is sent as is, without a LanriRio wrap, and stored as the body; saving,
        // inserting and sending all run on the IO dispatcher.
        val msg = Message(
            0L,
            WalletHelper.getAddress(),
            userId,
            Message.MessageDirection.SEND,
            Message.SentStatus.SENDING,
            Message.Type.NOSTRMSG,
            data.toByteArray(),
            false,
            System.currentTimeMillis(),
            "",
            ""
        )
        CoroutineLauncher.launch(
            viewModelScope,
            {
                withContext(Dispatchers.IO) {
                    msg.conversationId = saveMessage(Message.Type.NOSTRMSG)
                    msg.id = insertMessage(msg)
                    ChatService.sendNostrMessage(msg.id, msg.to, data)
                }
            },
            { e ->
                // send data failed, update ui
                showToast(R.string.fail)
                // On failure the inserted message is marked failed, after a toast, and the error
                // is logged.
                markFailed(msg)
                Logger.e("send error " + e.message)
            })
    }

    /**
     * Common send path: body is stored for display, content goes over the wire, and path,
     * contentKey and key stay empty for payloads without a local file.
     */
    fun sendMessage(
        content: ByteArray,
        body: ByteArray,
        path: String,
        contentKey: String = "",
        key: ByteArray = ByteArray(0)
    ) {
        // The first byte of content is the type tag, so content must not be empty; every caller
        // builds content with a LanriRio wrap call.
        val type = Message.Type.getType(content[0])
        val msg = Message(
            0L,
            WalletHelper.getAddress(),
            userId,
            Message.MessageDirection.SEND,
            Message.SentStatus.SENDING,
            type,
            body,
            false,
            System.currentTimeMillis(),
            path,
            contentKey,
            key
        )
        CoroutineLauncher.launch(
            viewModelScope,
            {
                // Order matters: saveMessage supplies conversationId before the row is inserted,
                // and the id from insertMessage is what ChatService receives to identify the
                // message.
                msg.conversationId = saveMessage(type)
                msg.id = insertMessage(msg)
                ChatService.sendMessage(msg.id, msg.to, content, isGroupChat)
                // For a red packet, an ack row is recorded only after ChatService.sendMessage
                // returned without throwing.
                if (type == Message.Type.REDPACKET) {
                    handleRedPacketReceipt(body, msg.id)
                }
            },
            { e ->
                // send data failed, update ui
                showToast(R.string.fail)
                markFailed(msg)
                Logger.e("send error " + e.message)
            })
    }

    /**
     * Parses body back into RedPacketData with the shared Moshi instance and stores an ack keyed
     * by the packet's time and msgId; a null parse result stores nothing.
     */
    suspend fun handleRedPacketReceipt(body: ByteArray, msgId: Long) {
        val inputStream = ByteArrayInputStream(body)
        val inputAdapter = MoshiHolder.moshiBuild.adapter<RedPacketData>(
            object :
                TypeToken<RedPacketData>() {}.type
        )
        val buffer = Buffer()
        buffer.readFrom(inputStream)
        val packet = inputAdapter.fromJson(buffer)
        if (packet != null) {
            val packAck = RedPacketAck(packet.time, msgId)
            insertRedPacketAck(packAck)
        }
    }

    /**
     * Refuses only a group chat whose loaded GroupInfo is marked deleted; a group not yet loaded
     * (group null) and every one-to-one chat pass.
     */
    fun canSend(): Boolean {
        if (isGroupChat && group != null && group!!.deleted) {
            showToast(R.string.group_removed)
            return false
        }
        return true
    }

    /**
     * The payload carries sender, sender ETH address, recipient, signature, time and amount; the
     * body is the whole RedPacketData as JSON, which handleRedPacketReceipt later parses for its
     * time.
     */
    fun sendRedPacket(redPacket: RedPacketData) {
        val content = LanriRio.wrapRedPacket(
            redPacket.from,
            redPacket.fromETH,
            redPacket.to,
            redPacket.sig,
            redPacket.time,
            redPacket.amount
        )
        val body = JsonUtil.toJson(redPacket)
        sendMessage(content, body.toByteArray(), "")
    }

    fun sendRedPacketAck(redPacketAck: RedPacketAckData) {
        // Wraps the packet id, transaction hash and receiver, and stores the whole ack as a JSON
        // body.
        val content = LanriRio.wrapRedPackAck(redPacketAck.rid, redPacketAck.txHash, redPacketAck.receiver)
        val body = JsonUtil.toJson(redPacketAck)
        sendMessage(content, body.toByteArray(), "")
    }

    fun sendContactCard(id: String) {
        if (!canSend()) {
            return
        }
        viewModelScope.launch {
            // The shared contact id travels with the own wallet address, in both the payload and
            // the JSON body.
            val content = LanriRio.wrapContact(id, WalletHelper.getAddress())
            val body = ContactData(id, WalletHelper.getAddress())
            sendMessage(content, JsonUtil.toJson(body).toByteArray(), "")
        }
    }

    /**
     * Does nothing but show a toast for a deleted group; otherwise a group chat fires leaveEvent
     * and a one-to-one chat opens the peer's contact page.
     */
    override fun onSecondaryCommand() {
        if (!canSend()) {
            return
        }
        if (isGroupChat) {
            leaveEvent.value = null
        } else {
            openContact(userId)
        }
    }
}
