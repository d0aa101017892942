/*
 * Bridges callbacks from the messaging layer into the app: account and group updates, incoming
 * peer and group messages, send results, node changes and connection state. Incoming messages go
 * from peerIM or grpIM through showNotification and then handleMessage, which unwraps the payload
 * and sends one message object to ConversationManager's event bus for the content type the unwrap
 * callback reports. Group messages are handled only after the group is found locally, or fetched
 * and stored. accountUpdate and grpIM share one Mutex, which is internal, and groupUpdate passes
 * this handler to GroupSync. Three preference-backed fields keep the last node point, the last
 * text message time and the account nonce across restarts.
 */
package app.chat.bridge

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.appctx.AppContextHolder
import app.call.BindingChangedEvent
import app.call.MessageSendFailedEvent
import app.call.OfflineEvent
import app.call.OnlineEvent
import app.chat.dbtasks.ConversationByGroupId
import app.chat.dbtasks.DeleteConversations
import app.chat.dbtasks.FindGroup
import app.chat.dbtasks.InsertGroup
import app.chat.send.ContactSender
import app.chat.send.ContactSync
import app.chat.send.FileSender
import app.chat.send.ImageSender
import app.chat.send.MoshiHolder
import app.chat.send.RedPacketAckSender
import app.chat.send.RedPacketSender
import app.chat.send.SendLocationMessage
import app.chat.send.SendTextMessage
import app.chat.send.SendVideoMessage
import app.chat.send.SendVoiceMessage
import app.chat.send.TypeToken
import lanriRio.LanriRio
import lanriRio.UICallBack
import lanriRio.UnwrapCallback
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.ContactData
import com.galverex.chat.ui.activity.main.MainActivity
import com.galverex.chat.utils.ConversationManager
import com.melsarix.android.lib.utils.SharedPref
import coroutine.CoroutineLauncher
import java.io.ByteArrayInputStream
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger
import okio.Buffer
import org.greenrobot.eventbus.EventBus

/**
 * Most callbacks return at once and do their work in scope, with database tasks moved to
 * Dispatchers.IO; getMembersOfGroup instead blocks its caller until the lookup ends, because it
 * must return the list.
 */
class ChatEventHandler : UICallBack {

    /**
     * Last node point accepted by nodeIPChanged; commit = true writes it at once, so the
     * comparison there also holds across process restarts.
     */
    private var point by SharedPref(AppContextHolder.getApplication(), "key_point", "", commit = true)
    /**
     * Set only by the text branch of handleMessage, and set to the message's own time, not to the
     * time it was received.
     */
    private var lastMessageTime by SharedPref(
        AppContextHolder.getApplication(),
        "key_last_message_time",
        0L,
        commit = true
    )

    /**
     * Copied from the user account after each accountUpdate finishes its sync; left unchanged when
     * no account is loaded.
     */
    private var accountNonce by SharedPref(
        AppContextHolder.getApplication().applicationContext,
        "key_account_nonce",
        0L,
        commit = true
    )


    /**
     * Launcher used by every callback that works asynchronously.
     */
    private val scope = CoroutineLauncher()


    /**
     * Runs the three sync steps in this order: import the account payload, then the demo contacts,
     * then the group ids.
     */
    override fun accountUpdate(payload: ByteArray) {
        Logger.debug("accountUpdate")
        scope.launch {
            // Under the mutex of groupUpdate and grpIM, so a group they are storing is not stored twice,
            // and so updates of a burst run one after another and store a new friend once.
            mutex.withLock {
                ContactSync.importAccount(payload)
                ContactSync.syncDemoContacts()
                ContactSync.syncGroupIds()
            }
            // Read after the lock is released, so the stored nonce is that of the account as the
            // import left it.
            val account = GalverexApp.instance.userAccount
            if (account != null) {
                accountNonce = account.nonce
            }
        }
    }

    /**
     * Deletes the conversation of group gid, as ConversationByGroupId finds it. When it returns
     * null, nothing is deleted.
     */
    internal suspend fun deleteGroupConversation(gid: String) {
        // The lookup gives one conversation or null; one found is wrapped in a one-element array,
        // the form DeleteConversations is given here.
        val conversations =
            withContext(Dispatchers.IO) { ConversationByGroupId(gid)() }?.let {
                listOf(it).toTypedArray()
            }

        conversations?.let {
            withContext(Dispatchers.IO) {
                DeleteConversations(it)()
            }
        }
    }

    /**
     * The address is only logged; the posted event carries no data.
     */
    override fun bindingChanged(addr: String) {
        Logger.debug("bindingChanged:$addr")
        EventBus.getDefault().post(BindingChangedEvent())
    }

    /**
     * Lazy, so the system service is fetched at the first notification, not when the handler is
     * built.
     */
    private val notificationManager: NotificationManager by lazy {
        AppContextHolder.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Created at most once, on the first notification on Android O or later, and reused after
     * that.
     */
    private lateinit var notificationChannel: NotificationChannel
    /**
     * Fixed id: each new notification replaces the one still shown instead of adding another.
     */
    private val notificationId = 100

    /**
     * Channel name for Android N and later; an empty string below that.
     */
    private val channelName: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            "\u65b0\u6d88\u606f"
        } else {
            ""
        }
    }

    /**
     * Id built from the PackageManager class name plus ".SHOW" on Android N and later, null below,
     * where the builder is given an empty string.
     */
    private val channelId by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PackageManager::class.java.toString() + ".SHOW"
        } else {
            null
        }
    }

    /**
     * Does nothing unless backGroudStatus is 0. Otherwise it shows a notification that opens
     * MainActivity; on Android O and later it also registers the channel, plays the default
     * notification sound and vibrates directly.
     */
    private fun showNotification() {
        if (GalverexApp.instance.backGroudStatus == 0) {
            val intent = Intent(AppContextHolder.getApplication(), MainActivity::class.java)
            // FLAG_CANCEL_CURRENT with request code 100 cancels any earlier pending intent for the
            // same intent and code and replaces it with this one.
            val pendingIntent = PendingIntent.getActivity(
                AppContextHolder.getApplication(),
                100,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            val contentTitle = "\u65b0\u6d88\u606f"
            val contentText = "\u60a8\u6709\u4e00\u6761\u65b0\u6d88\u606f"

            val notification =
                NotificationCompat.Builder(
                    AppContextHolder.getApplication(),
                    channelId ?: ""
                )
                    .setTicker(contentTitle)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            AppContextHolder.getApplication().resources,
                            R.drawable.ic_launcher_background
                        )
                    )
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setVibrate(longArrayOf(1000, 200, 1000, 200, 1000))
                    .setContentIntent(pendingIntent)
                    .build()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Checked so the channel object is built only once per handler instance.
                if (!::notificationChannel.isInitialized) {
                    notificationChannel = NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationChannel.enableVibration(true)
                }
                // Called on each notification; registering a channel id that already exists does
                // not add a second channel.
                notificationManager.createNotificationChannel(notificationChannel)
                val notificationSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone = RingtoneManager.getRingtone(
                    AppContextHolder.getApplication(),
                    notificationSoundUri
                )
                ringtone.play()
                val vibrator = AppContextHolder.getApplication()
                    .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // The pattern alternates off and on times: off 1000 ms, buzz 200 ms, off 1000 ms,
                // buzz 200 ms, off 1000 ms. Repeat index -1 plays it once.
                vibrator.vibrate(longArrayOf(1000, 200, 1000, 200, 1000), -1)
            }
            // Posted after the channel step, so on Android O and later the channel exists before
            // the notification refers to it.
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * Unwraps the decoded payload and reacts in the matching UnwrapCallback method. Each branch
     * builds a message object with the local wallet address as receiver, and isGroup true only
     * when gid is not empty (peerIM passes ""). Some branches store the returned job in
     * ConversationManager.job.
     */
    private fun handleMessage(from: String, data: ByteArray, time: Long, gid: String) {
        // Kept because redPacket's own parameters named from and time hide the outer ones; this is
        // how that branch reaches the message sender.
        val messageSender = from
        val messageTime = time
        LanriRio.unwrapProMsg(data, object : UnwrapCallback {
            override fun txt(content: String, type: Byte) {
                ConversationManager.job = ConversationManager.eventBus.send(
                    SendTextMessage(
                        to = LanriRio.walletAddress(),
                        from = from,
                        content = content,
                        time = time,
                        type = Message.Type.getType(type),
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                    )
                )
                // Only text messages move lastMessageTime; other content types leave it as it was.
                lastMessageTime = time
            }

            override fun img(img: ByteArray, thumbImg: ByteArray?, ext: String?) {
                ConversationManager.job = ConversationManager.eventBus.send(
                    ImageSender(
                        to = LanriRio.walletAddress(),
                        from = from,
                        content = img,
                        time = time,
                        thumb = thumbImg,
                        thumbName = ext,
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                    )
                )
            }

            override fun voice(duration: Int, content: ByteArray) {

                ConversationManager.job = ConversationManager.eventBus.send(
                    SendVoiceMessage(
                        to = LanriRio.walletAddress(),
                        from = from,
                        content = content,
                        time = time,
                        durationInSec = duration,
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                    )
                )
            }

            override fun videoWithHash(
                content: ByteArray,
                img: ByteArray,
                ext: String,
                flag: Boolean,
            ) {
                ConversationManager.eventBus.send(
                    SendVideoMessage(
                        to = LanriRio.walletAddress(),
                        from = from,
                        content = content,
                        time = time,
                        img = img,
                        ext = ext,
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                    )
                )
            }

            override fun file(name: String, size: Int, content: ByteArray) {
                ConversationManager.eventBus.send(
                    FileSender(
                        to = LanriRio.walletAddress(),
                        from = from,
                        name = name,
                        content = content,
                        size = size,
                        time = time,
                        isGroup = gid.isNotEmpty(),
                        gid = gid
                    )
                )
            }

            override fun location(label: String, lat: Double, lng: Double) {
                ConversationManager.job = ConversationManager.eventBus.send(
                    SendLocationMessage(
                        time = time,
                        to = LanriRio.walletAddress(),
                        from = from,
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                        lbl = label,
                        lat = lat,
                        lng = lng,
                    )
                )
            }

            // uid and recommender are encoded as ContactData JSON, and the bytes become the
            // message content.
            override fun contact(uid: String, recommender: String) {
                val payload = JsonUtil.toJson(ContactData(uid, recommender)).toByteArray()

                ConversationManager.eventBus.send(
                    ContactSender(
                        to = LanriRio.walletAddress(),
                        from = from,
                        content = payload,
                        time = time,
                        isGroup = gid.isNotEmpty(),
                        gid = gid
                    )
                )
            }

            // Red packets carry their own receiver and time (the signed one); the sender is that of the message
            override fun redPacket(
                from: String,
                fromEth: String,
                to: String,
                sig: ByteArray,
                time: Long,
                id: Long,
            ) {
                ConversationManager.job = ConversationManager.eventBus.send(
                    RedPacketSender(
                        from = messageSender,
                        time = time,
                        isGroup = gid.isNotEmpty(),
                        gid = gid,
                        fromEth = fromEth,
                        to = to,
                        sig = sig,
                        id = id
                    )
                )
            }

            // Always sent as a one-to-one message, with isGroup false and gid "", even when
            // handleMessage was called for a group; txHash is passed as symbol.
            override fun redPackAck(packetId: Long, txHash: String, receiver: String) {
                ConversationManager.job = ConversationManager.eventBus.send(
                    RedPacketAckSender(
                        from = from,
                        to = LanriRio.walletAddress(),
                        isGroup = false,
                        gid = "",
                        packetId = packetId,
                        symbol = txHash,
                        receiver = receiver
                    )
                )

            }

            override fun voipCallTips(status: Int, duration: Int, isVideo: Boolean, time: Long) {
                println("============status$status")
                println("============duration$duration")
                println("============isVideo$isVideo")
                println("============time$time")
            }

        })
    }

    /**
     * Blocks the caller until the launched lookup joins. The result is a JSON array of the member
     * map's keys in its iteration order, then the owner; for example, members {a, b} with owner c
     * give ["a","b","c"]. An unknown group gives an empty byte array.
     */
    override fun getMembersOfGroup(gid: String): ByteArray {
        var result = ByteArray(0)
        runBlocking {
            val job = scope.launch {
                val group = withContext(Dispatchers.IO) {
                    FindGroup(gid)()
                }
                if (group != null) {
                    val list = group.members.keys.toMutableList()
                    list.add(group.owner)
                    result = JsonUtil.toJson(list).toByteArray()
                }
            }
            job.join()
        }
        return result
    }

    /**
     * Parses the payload as GroupInfo JSON on the caller's thread; only the GroupSync step runs in
     * scope.
     */
    override fun groupUpdate(payload: ByteArray) {
        Logger.debug("groupUpdate" + payload.toString(Charsets.UTF_8))
        val bytearrayinputstream = ByteArrayInputStream(payload)
        val jsonAdatper = MoshiHolder.moshiBuild.adapter<GroupInfo>(object : TypeToken<GroupInfo>() {}.type)
        // Moshi's adapter reads from an okio source, so the payload is copied into a Buffer first.
        val buffer = Buffer()
        buffer.readFrom(bytearrayinputstream)
        val decodeBeanGroupInfo = jsonAdatper.fromJson(buffer)!!
        scope.launch {
            GroupSync.invoke(this@ChatEventHandler, decodeBeanGroupInfo)
        }
    }

    /**
     * Shared lock for accountUpdate and grpIM; being internal, it is also reachable by code handed
     * this handler, as GroupSync is in groupUpdate.
     */
    internal val mutex = Mutex()


    /**
     * Only decoded is unwrapped; data and payload are not used here.
     */
    override fun grpIM(
        from: String,
        gid: String,
        data: ByteArray?,
        decoded: ByteArray,
        payload: ByteArray,
        time: Long,
    ) {

        scope.launch {
            // The lock spans lookup, fetch, insert and dispatch, so when two messages for an
            // unknown group arrive together, the first stores the group and the second finds it.
            mutex.withLock {
                var group = withContext(Dispatchers.IO) {
                    FindGroup(gid)()
                }
                // For an unknown group its metadata is fetched; if that also returns null, group
                // stays null and the age check below drops the message.
                if (group == null) {
                    val syncGroup = withContext(Dispatchers.IO) {
                        FetchGroupMetaTask(gid)()
                    }
                    if (syncGroup != null) {
                        // Members' keys plus the owner are the addresses whose contact payload is
                        // stored with the new group.
                        val list = syncGroup.members.keys.toMutableList()
                        list.add(syncGroup.owner)
                        val payload = ContactSync.collectContactPayload(list, false)
                        group = GroupInfo(
                            0,
                            syncGroup.gid,
                            syncGroup.name,
                            syncGroup.owner,
                            syncGroup.members,
                            syncGroup.nonce,
                            payload,
                        )
                        withContext(Dispatchers.IO) {
                            InsertGroup(group!!)()
                        }
                    }
                }

                Logger.debug("grpIM  from:$from   gid:$gid   ")

                // Only messages younger than seven days are handled
                if (group?.deleted == false && 7 * 24 * 60 * 60 * 1000 > System.currentTimeMillis() - time) {
                    showNotification()
                    handleMessage(from, decoded, time, gid)
                }
            }
        }

    }

    /**
     * An id of -1 only posts MessageSendFailedEvent and returns; any other id has its send status
     * stored, with errors passed to ErrorLogger.
     */
    override fun msgResult(id: Long, address: String, sendStatus: Boolean) {
        Logger.debug("============== msgResult \n id:$id  \n address:$address \n sendStatus:$sendStatus")
        if (id == -1L) {
            EventBus.getDefault().post(MessageSendFailedEvent())
            return
        }
        scope.launchWithErrorHandler({
            MessageStatusUpdate(id, sendStatus)
        }, ErrorLogger.instance)
    }

    override fun nodeIPChanged(newPoint: String) {
        Logger.debug(
            "nodeIPChanged  online: " +
                    "new Point:" + newPoint + "   oldPoint:" + point
        )
        // Only a changed point is saved and starts NodeIpChangedUpdate; repeating the same point
        // only logs it.
        if (newPoint != point) {
            point = newPoint
            scope.launch {
                NodeIpChangedUpdate()
            }
        }
    }

    /**
     * Unlike grpIM, this runs on the caller's thread with no lock, no age limit and no group
     * lookup; the empty gid marks the message as one-to-one.
     */
    override fun peerIM(from: String, decoded: ByteArray, payload: ByteArray, timestamp: Long) {
        showNotification()

        handleMessage(from, decoded, timestamp, "")
    }

    /**
     * Connection state is not kept here; this method and webSocketDidOnline each post one event
     * for listeners.
     */
    override fun webSocketClosed() {
        Logger.debug("webSocketClosed")
        EventBus.getDefault().post(OfflineEvent())
    }

    override fun webSocketDidOnline() {
        Logger.debug("webSocketDidOnline")
        EventBus.getDefault().post(OnlineEvent())
    }
}
