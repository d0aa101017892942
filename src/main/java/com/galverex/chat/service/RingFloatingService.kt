package com.galverex.chat.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.chat.send.RingtoneHolder
import app.floating.CallerInfoLoader
import app.floating.RingCallClickListener
import app.floating.RingDismissClickListener
import app.floating.RingDragListener
import app.floating.RingVideoClickListener
import com.galverex.chat.R
import coroutines.ScopeHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The incoming-call window shown over other apps when a call push arrives (NotificationHandler
 * starts it with "from", "is_video" and "call_id"): caller name and avatar, tap to open the call,
 * Decline rejects it, Answer accepts it. It rings until one of them is pressed.
 */
class RingFloatingService : Service() {
    var windowManager: WindowManager? = null
    var mFloatingLayout: View? = null
    private lateinit var floatLayoutParams: WindowManager.LayoutParams

    var callerAddress: String = ""
    var callId: String = ""
    var isVideo: Boolean = false

    /** The reject call launched by the Decline button. */
    var job: Job? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // TYPE_APPLICATION_OVERLAY exists from API 26; older releases fall back to TYPE_TOAST.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_TOAST
        }
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        floatLayoutParams.gravity = Gravity.TOP or Gravity.LEFT
        floatLayoutParams.x = 0
        floatLayoutParams.y = 0
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            callerAddress = intent.getStringExtra("from") ?: ""
            callId = intent.getStringExtra("call_id") ?: ""
            isVideo = intent.getBooleanExtra("is_video", false)
        }
        // A second push while ringing only updates the call shown.
        if (mFloatingLayout == null) {
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.ring_float_layout, null)
            mFloatingLayout = view
            view.findViewById<View>(R.id.rootView).setOnClickListener(RingCallClickListener(this))
            view.findViewById<View>(R.id.ringOffTv).setOnClickListener(RingDismissClickListener(this))
            view.findViewById<View>(R.id.answerTv).setOnClickListener(RingVideoClickListener(this))
            view.setOnTouchListener(RingDragListener(this))
            windowManager!!.addView(view, floatLayoutParams)
            // Same player as the call screen: created once until onDestroy of that screen resets it.
            if (!RingtoneHolder.loaded.also { RingtoneHolder.loaded = true }) {
                RingtoneHolder.mediaPlayer = MediaPlayer.create(applicationContext, R.raw.ringing2)
            }
            RingtoneHolder.mediaPlayer?.let { mediaPlayer ->
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
        }
        val layout = mFloatingLayout!!
        ScopeHolder.scope.launch {
            CallerInfoLoader(
                this@RingFloatingService,
                layout.findViewById<TextView>(R.id.nameTv),
                layout.findViewById<ImageView>(R.id.avatarIv)
            ).load()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        mFloatingLayout?.let {
            windowManager!!.removeView(it)
            mFloatingLayout = null
        }
    }

    companion object {
        /** True from onCreate to onDestroy (NotificationHandler records a hang-up only then). */
        @JvmStatic
        var isRunning = false

        /**
         * The window's layout params; RingDragListener moves the window through them.
         */
        fun getFloatLayoutParams(service: RingFloatingService): WindowManager.LayoutParams {
            return service.floatLayoutParams
        }
    }
}
