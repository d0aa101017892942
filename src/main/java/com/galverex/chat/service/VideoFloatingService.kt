/*
 * Shows a small draggable overlay window that holds a preview of the video view. onCreate builds
 * the overlay's window parameters, inflates the floating layout and adds it to the window manager.
 * onBind runs after onCreate on the platform's service lifecycle; it wires the close button and
 * drag listener, then moves the view held in FilePaths.currentView into the layout's root
 * container. onDestroy takes the overlay down again. getFloatLp hands out the same parameter
 * object the window was added with.
 */
package com.galverex.chat.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.galverex.chat.R
import com.melsarix.android.lib.utils.getDp
import app.floating.VideoDragListener
import app.floating.VideoFloatingClickListener
import app.viewmodel.factory.FilePaths

class VideoFloatingService : Service() {
    /**
     * Assigned in onCreate; later calls use !! because of that.
     */
    var windowManager: WindowManager? = null
    var floatingLayout : View?=null
    private var containerParams :WindowManager.LayoutParams? = null
    private lateinit var floatLp: WindowManager.LayoutParams
    private lateinit var rootView: ConstraintLayout
    override fun onBind(intent: Intent): IBinder? {
        // floatingLayout is inflated in onCreate, which the platform runs before onBind, so the !!
        // here holds.
        val ll =floatingLayout!!.findViewById<ConstraintLayout>(R.id.rootView)
        rootView = ll
        floatingLayout!!.findViewById<View>(R.id.b_close).setOnClickListener(VideoFloatingClickListener(this))
        floatingLayout!!.setOnTouchListener(VideoDragListener(this))

        // Move the current video view into the floating window, shrunk to a small preview
        val video = FilePaths.currentView
        video?.let {
            val sv = it.findViewById<SurfaceView>(R.id.surface)
            // The cast needs the SurfaceView's params to support margins; any other params type
            // throws ClassCastException.
            val layoutParams = sv.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            layoutParams.marginEnd = 0
            layoutParams.width = getDp(50).toInt()
            layoutParams.height= getDp(70).toInt()
            sv.layoutParams = layoutParams
            (video.parent as ViewGroup).removeView(video)
            rootView.addView(video)
        }

        // The binder carries no methods; binding is what triggers the setup above.
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        println("======================FloatVideoWindowService onCreate==================")
        windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = applicationContext.resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        containerParams = WindowManager.LayoutParams()
        // Overlay window type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_TOAST below that.
        val type = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }else{
            WindowManager.LayoutParams.TYPE_TOAST
        }
        // Size is 40% by 30% of the screen, e.g. 1080x2340 px gives 432x702; FLAG_NOT_FOCUSABLE
        // leaves key input to the windows behind.
        floatLp = WindowManager.LayoutParams((screenWidth*.4f).toInt(),(screenHeight*.3f).toInt(),type,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        floatLp.gravity = Gravity.CENTER
        floatLp.x=0
        floatLp.y=0
        // Both fields now point to one object, so the TOP|LEFT gravity and 70/210 offset set next
        // replace the CENTER and 0/0 above.
        containerParams = floatLp
        containerParams!!.gravity= Gravity.TOP or Gravity.LEFT
        containerParams!!.x=70
        containerParams!!.y=210
        // No parent is given, so the window manager becomes the view's root.
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.video_float_layout,null)
        floatingLayout = view
        windowManager!!.addView(view,containerParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the view only while one is held, and clearing it stops a second removal.
        floatingLayout?.let {
            windowManager!!.removeView(it)
            floatingLayout = null
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    companion object{
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set floatLp.
         */
        fun getFloatLp(floatVideoWindowService: VideoFloatingService):WindowManager.LayoutParams{
            return floatVideoWindowService.floatLp
        }
    }
    inner class LocalBinder: Binder() {

    }
}
