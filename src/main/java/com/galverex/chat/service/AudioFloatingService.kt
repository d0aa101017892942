/*
 * Keeps a small overlay window on screen for a voice call while the call screen is in the
 * background. Its label shows "chatting" or "waiting", and a tap opens VideoCallActivity again.
 * onCreate builds the window, adds it and registers the local receiver. onStartCommand and the
 * "action_chage" broadcast both update the shared answered flag and then redraw the label through
 * showState. onDestroy unregisters the receiver and removes the window, and isRunning is true only
 * between onCreate and onDestroy.
 */
package com.galverex.chat.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.VideoCallActivity

/**
 * The small window of a voice call that VideoCallActivity leaves for the background (started with
 * "is_answer"). VideoCallActivity drives it by local broadcasts: "action_show" shows it again,
 * "action_dismiss" hides it, "action_chage" carries a new "is_answer". A tap returns to the call.
 */
class AudioFloatingService : Service() {
    /**
     * Set in onCreate and used with !! in onDestroy, so removing the window relies on onCreate
     * having run.
     */
    private var windowManager: WindowManager? = null
    private var floatingLayout: View? = null
    private lateinit var floatLp: WindowManager.LayoutParams
    /**
     * Chooses the label in showState; it is also the fallback when a start intent or an
     * "action_chage" broadcast lacks "is_answer".
     */
    private var answered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_show" -> floatingLayout?.visibility = View.VISIBLE
                "action_dismiss" -> floatingLayout?.visibility = View.GONE
                "action_chage" -> {
                    // The current value is the default, so a broadcast without the extra leaves
                    // the label as it was.
                    answered = intent.getBooleanExtra("is_answer", answered)
                    showState()
                }
            }
        }
    }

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
        // The window wraps its content on both axes. FLAG_NOT_FOCUSABLE keeps key input going to
        // the window behind it rather than to this one.
        floatLp = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // Because the window is anchored top-left, x = 70 and y = 210 are pixel offsets from the
        // screen's top-left corner.
        floatLp.gravity = Gravity.TOP or Gravity.LEFT
        floatLp.x = 70
        floatLp.y = 210
        // It is inflated with no parent, so the window's size and position come only from floatLp.
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.audio_float_layout, null)
        floatingLayout = view
        view.findViewById<View>(R.id.rootView).setOnClickListener {
            val intent = Intent(applicationContext, VideoCallActivity::class.java)
            // Needed because the activity is started from a Service, not from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        windowManager!!.addView(view, floatLp)
        val filter = IntentFilter()
        filter.addAction("action_show")
        filter.addAction("action_dismiss")
        filter.addAction("action_chage")
        // The receiver is registered after the view exists, so the show, dismiss and label
        // handlers have a view to act on.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent keeps the current state. An intent without the extra counts as not
        // answered.
        answered = intent?.getBooleanExtra("is_answer", false) ?: answered
        // Each start makes the window visible again, even after an earlier "action_dismiss" hid
        // it.
        floatingLayout?.visibility = View.VISIBLE
        showState()
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY
    }

    private fun showState() {
        // The label is looked up on each call. Once onDestroy has cleared floatingLayout, this
        // does nothing.
        floatingLayout?.findViewById<TextView>(R.id.nameTv)
            ?.setText(if (answered) R.string.chatting else R.string.waiting)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        // The view is removed only once; clearing the field keeps later showState and broadcast
        // calls from touching a removed view.
        floatingLayout?.let {
            windowManager!!.removeView(it)
            floatingLayout = null
        }
    }

    companion object {
        /** True from onCreate to onDestroy; VideoCallActivity broadcasts to it only then. */
        @JvmStatic
        var isRunning = false
    }
}
