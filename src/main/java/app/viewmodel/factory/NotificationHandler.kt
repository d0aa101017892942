/*
 * Handles incoming push notifications: every one bumps a stored unread count and the launcher
 * badge, then messages flagged as VoIP are routed to the ringing service or an event bus, and all
 * others go to the default handling. With overlay permission, a call-end message stops the ringing
 * service and a call start launches it with the caller, media type and call ID; without permission
 * a CallInfo event is posted instead.
 */
package app.viewmodel.factory

import android.content.Context
import android.content.Intent
import android.provider.Settings
import lanriRio.LanriRio
import com.galverex.chat.GalverexApp
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.VideoCallData
import com.galverex.chat.service.RingFloatingService
import com.galverex.chat.utils.ConversationManager
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import app.call.CallInfo
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.EventBus

class NotificationHandler(val app: GalverexApp): UmengMessageHandler() {
	override fun dealWithNotificationMessage(
		context: Context?,
		msg: UMessage?
	) {
		// A missing key reads as 0, so the first notification stores and shows 1.
		val unreadSum: Int = app.prefs.getInt("key_unread_number", 0)
		app.prefs.edit().putInt("key_unread_number", unreadSum + 1).apply()
		//红点提示总未读数
		ShortcutBadger.applyCount(GalverexApp.appContext(), unreadSum + 1)
		println("")
		val keySet: Set<String> = msg?.extra?.keys ?: setOf()
		keySet.forEach {
			println("==================key:" + it + "   value:" + msg?.extra?.get(it) + "")
		}
		// equals on a nullable String is false for a missing flag, so only the exact string true
		// takes the call path.
		if (msg != null && msg.extra?.get("isVoip").equals("true")) {
			val from = msg.extra?.get("from-ninja") ?: ""
			// parseBoolean yields false for null or any text other than true, ignoring case.
			val callEnd = java.lang.Boolean.parseBoolean(msg.extra?.get("callEnd"))
			val isVideo = java.lang.Boolean.parseBoolean(msg.extra?.get("isVideo"))
			val isVoip = msg.extra?.get("isVoip") ?: ""
			val callId = msg.extra?.get("callID") ?: ""
			println("=============from:$from")
			println("=============callEnd:$callEnd")
			println("=============isVideo:$isVideo")
			println("=============isVoip:$isVoip")
			println("=============callId:$callId")
			val intent = Intent(app.applicationContext, RingFloatingService::class.java)
			if (Settings.canDrawOverlays(app.applicationContext)) {
				// 对方挂断了
				if (callEnd) {
					// 只在服务存在时记录
					if (RingFloatingService.isRunning) {
						ConversationManager.sendVideoCall(from, LanriRio.walletAddress(), VideoCallData.STATUS_UNANSWERED,
							0, isVideo, System.currentTimeMillis(),  Message.Type.VOIPCALLINFO)
					}
					// 对方挂断了，立即关闭通话服务， 无论app本地服务有没有响都要关
					app.stopService(intent)
				}else{
					intent.putExtra("from", from)
					intent.putExtra("is_video", isVideo)
					intent.putExtra("call_id", callId)
					app.startService(intent)
				}
			} else {
				EventBus.getDefault().post(CallInfo(from, callEnd, isVideo, isVoip, callId))
			}
		} else {
			super.dealWithNotificationMessage(context, msg)
		}
	}
}
