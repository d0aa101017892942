/*
 * Runs one voice or video call screen: it reads the call's extras into VideoCallViewModel, plays a
 * looping ringtone for the caller, and shows or hides the answer, speaker and mic controls. For
 * video it builds a VideoEncoder and an AvcDecoder. Camera frames come in through encodeFrame and
 * leave encoded through the encoder listener. Decoded frames are copied into the MyGLSurfaceView
 * renderer's buffers under its lock. LiveData events from the view model drive answering, the
 * speaker, the mic, switching camera and finishing. Leaving the screen during an answered call
 * hands it to a floating-window service, and onRestart or onResume takes it back.
 */
package com.galverex.chat.ui.activity.conversation

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.send.AudioPipe
import app.chat.send.RingtoneHolder
import app.binding.AbstractViewBinding
import camera.VideoRenderer
import app.chat.CallDurationTask
import lanriRio.LanriRio
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.model.bean.message.VideoCallData
import com.galverex.chat.service.AudioFloatingService
import com.galverex.chat.service.VideoFloatingService
import com.galverex.chat.utils.ConversationManager
import com.galverex.chat.viewmodel.VideoCallViewModel
import com.lkl.opengl.MyGLSurfaceView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.melsarix.android.lib.utils.dp
import app.video.decoder.AvcDecoder
import encode.FrameListener
import encode.VideoEncoder
import app.call.CallInfo
import event.RingOffEvent
import app.viewmodel.factory.FilePaths
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity
import app.video.config.VideoConfig
import app.chat.actions.SendVideoCoroutine
import app.chat.actions.VideoCallAvatarLoader
import app.chat.actions.VideoCallStarter
import java.nio.ByteBuffer
import java.util.Timer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The BaseActivity hooks initData, initListener and initView set up the screen;
 * VideoRenderer.Listener brings raw camera frames in through encodeFrame.
 */
class VideoCallActivity :
    BaseActivity<VideoCallViewModel, AbstractViewBinding>(R.layout.activity_video_call),
    VideoRenderer.Listener {

    /**
     * Set by showOverlayPermissionDialog; its own confirm action dismisses it.
     */
    private lateinit var permissionPopup: BasePopupView

    /**
     * Ticks once a second with CallDurationTask from the moment the call is answered; onDestroy
     * cancels it.
     */
    private var linkTimer: Timer? = null

    var messageToken = 1
    /**
     * Matched in onRequestPermissionsResult to pick out this screen's request.
     */
    private val permissionRequestCode = 10
    /**
     * Records whether bindService succeeded, so unbindService only runs on a bound connection;
     * unbinding an unbound one throws IllegalArgumentException.
     */
    private var isServiceBound = false
    /**
     * Set when the call starts or ends; while it is true, onPause no longer moves the call into a
     * floating window.
     */
    private var callEnded = false
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)
    /**
     * Requested all together when RECORD_AUDIO is missing; only the first entry's result is
     * checked.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    override val mViewModel: VideoCallViewModel by viewModel()

    // the view model under the name CallDurationTask reads
    @get:JvmName("videoCallViewModel")
    val viewModel: VideoCallViewModel
        get() = mViewModel

    /**
     * Only created for video calls, so every use is null-safe.
     */
    private var videoSurface: VideoRenderer? = null

    // The call's steps (app.chat.actions) under the names this screen runs them by
    private suspend fun loadVideoCallAvatar(viewModel: VideoCallViewModel) = VideoCallAvatarLoader(viewModel)

    private suspend fun startVideoCall(viewModel: VideoCallViewModel) = VideoCallStarter(viewModel)

    private suspend fun sendVideoData(frame: ByteArray) = SendVideoCoroutine(frame)

    companion object {
        // Kept in the companion, so it is shared by every instance and outlives any single screen;
        // it controls back handling, the floating windows and frame encoding.
        var answered = false
        fun start(
            context: Context,
            id: String,
            callId: String,
            isCaller: Boolean,
            isVideo: Boolean,
            flag: Int = -1,
            autoAnswer: Boolean = false
        ) {
            // The keys written here are the ones initData reads back.
            val intent = Intent(context, VideoCallActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("call_id", callId)
            intent.putExtra("is_caller", isCaller)
            intent.putExtra("is_video", isVideo)
            intent.putExtra("auto_answer", autoAnswer)
            // Always added, so the screen can be opened from a service or receiver context as well
            // as from another activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // -1 means no extra flag; any other value is added on top of FLAG_ACTIVITY_NEW_TASK.
            if (flag != -1) {
                intent.addFlags(flag)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the call screen answering the call (the incoming-call dialog's answer button).
         */
        fun start(context: Context, id: String, callId: String, isCaller: Boolean, isVideo: Boolean, accepted: Boolean) =
            start(context, id, callId, isCaller, isVideo, autoAnswer = accepted)

        /**
         * Opens the call screen answering the call (the ring window's answer button).
         */
        fun start(context: Context, id: String, callId: String, isCaller: Boolean, isVideo: Boolean, accept: Boolean, flag: Int = -1) =
            start(context, id, callId, isCaller, isVideo, flag, autoAnswer = accept)
    }

    override fun initData() {


        // A missing extra leaves null here, and pushVoip later unwraps address with !!.
        mViewModel.address.value = intent.getStringExtra("id")
        mViewModel.callId.value = intent.getStringExtra("call_id")


        mViewModel.isCaller.value = intent.getBooleanExtra("is_caller", false)
        mViewModel.isVideo.value = intent.getBooleanExtra("is_video", false)

        // Answers at once when the screen was opened from an answer button, before any of the UI
        // below is set up.
        if (intent.getBooleanExtra("auto_answer", false)) {
            mViewModel.offerCommand.execute()
        }


        mViewModel.viewModelScope.launch {
            loadVideoCallAvatar(mViewModel)
        }

        // The caller waits with a ringback tone and no answer control; the callee gets the answer
        // control, and speaker and mic stay hidden until answeredObserver shows them.
        if (mViewModel.isCaller.value == true) {
            mViewModel.subtitle.value = getString(R.string.waiting)
            mViewModel.jobs.add(mViewModel.viewModelScope.launch {
                startVideoCall(mViewModel)
            })

            hide(
                findViewById<ImageView>(R.id.answerIv),
                findViewById<TextView>(R.id.answerTv)
            )

            val applicationContext = applicationContext

            // also returns the old flag while setting it to true, so the MediaPlayer is created
            // only for the first caller screen; onDestroy clears the flag and releases the player.
            if (!RingtoneHolder.loaded.also { RingtoneHolder.loaded = true }) {
                RingtoneHolder.mediaPlayer =
                    MediaPlayer.create(applicationContext, R.raw.ringing2)
            }

            RingtoneHolder.mediaPlayer?.let { mediaPlayer ->
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
        } else {
            mViewModel.subtitle.value = getString(R.string.answer_call)
            show(
                findViewById<ImageView>(R.id.answerIv),
                findViewById<TextView>(R.id.answerTv)
            )

            hide(
                findViewById<ImageView>(R.id.speakerIv),
                findViewById<TextView>(R.id.speakerTv),
                findViewById<ImageView>(R.id.micIv),
                findViewById<TextView>(R.id.micTv)
            )
        }


        // Video calls get a codec pair and both surfaces; voice calls empty the video container so
        // that no video views remain.
        if (mViewModel.isVideo.value == true) {
            show(
                findViewById<ConstraintLayout>(R.id.videoViewPPPCl)
            )

            mViewModel.encoder = VideoEncoder()
            mViewModel.decoder = AvcDecoder()

            // Each encoded chunk that encodeFrame drains from the codec is sent from its own
            // coroutine in the view model scope.
            mViewModel.encoder.listener = FrameListener { frame ->
                mViewModel.viewModelScope.launch {
                    sendVideoData(frame)
                }
            }
            // Shrinks the avatar to 45dp and moves it 51dp from the top, so that it sits over the
            // video instead of filling the screen.
            val layoutParams =
                findViewById<ImageFilterView>(R.id.avatarIv).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = 45.dp.toInt()
            layoutParams.height = 45.dp.toInt()
            layoutParams.topMargin = 51.dp.toInt()
            findViewById<ImageFilterView>(R.id.avatarIv).layoutParams = layoutParams

            show(
                findViewById<ImageView>(R.id.changeCameraIv)
            )
            videoSurface = VideoRenderer(findViewById<SurfaceView>(R.id.surface))
            // Registers this activity for camera frames, which then arrive in encodeFrame.
            videoSurface!!.listener = this

            mViewModel.decoder.listener = FrameListener { frame ->
                val glSurfaceView = findViewById<MyGLSurfaceView>(R.id.glv)
                val renderer = glSurfaceView.renderer
                // Copy the Y plane and the interleaved UV plane of the decoded frame into the renderer
                synchronized(renderer) {
                    // Frames that arrive before the renderer is ready are dropped, but a render is
                    // still requested.
                    if (renderer.ready) {
                        renderer.yuvType = 1
                        renderer.yBuffer.clear()
                        renderer.uvBuffer.clear()
                        renderer.yBuffer.put(frame, 0, renderer.videoWidth * renderer.videoHeight)
                        // For a 640x480 size, ySize is 307200 and the interleaved chroma that
                        // follows it takes 153600 bytes, matching the uvBuffer that initView
                        // allocates.
                        val ySize = renderer.videoWidth * renderer.videoHeight
                        renderer.uvBuffer.put(frame, ySize, ySize / 2)
                    }
                }
                // Requested on every decoded frame, outside the lock, so the GL thread can take
                // the lock to read the buffers.
                glSurfaceView.requestRender()
            }
        } else {
            // Only the container's children are removed; answeredObserver and onDestroy check
            // isVideo before they touch any video view.
            findViewById<ConstraintLayout>(R.id.videoViewPPPCl).removeAllViews()
        }


    }

    /**
     * Live events bound to this lifecycle only fire while the screen is started; answerEvent and
     * disconnectedEvent use observeForever, so they also fire while the task is in the background.
     */
    override fun initListener() {

        // Toggles the micIv selection and starts or stops AudioPipe recording to match. initView
        // preselects micIv, so the first event stops recording.
        mViewModel.hangUpEvent.observe(this) {
            findViewById<ImageView>(R.id.micIv).apply {
                isSelected = !isSelected
                if (isSelected) {
                    AudioPipe.startRecording()
                    mViewModel.statusText.value = getString(R.string.chatting)
                } else {
                    AudioPipe.isRecording = false
                    // stop() is only called on an initialized recorder, since stopping an
                    // uninitialized AudioRecord throws IllegalStateException.
                    if (AudioPipe.audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                        AudioPipe.audioRecord.stop()
                    }
                    mViewModel.statusText.value = getString(R.string.calling)
                }
            }
        }

        @Suppress("DEPRECATION")
        mViewModel.speakerEvent.observe(this) {
            // The branch depends on the selection state before this event, and each branch flips
            // it afterwards, so events alternate between speaker and earpiece.
            findViewById<ImageView>(R.id.speakerIv).run {
                if (isSelected) {
                    try {
                        // The current in-call volume is saved so the earpiece branch can restore
                        // it after the speaker was forced to full volume.
                        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                        if (!audioManager.isSpeakerphoneOn) {
                            audioManager.isSpeakerphoneOn = true
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_VOICE_CALL,
                                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                                0
                            )
                        }
                        findViewById<ImageView>(R.id.speakerIv).apply { isSelected = !isSelected }
                        mViewModel.hintText.value = getString(R.string.audio_frequency)
                    } catch (e: Exception) {
                        e.printStackTrace()

                        println("==========error:${e.message}")
                    }
                } else {
                    try {
                        // The volume is restored only if the speaker was actually on, so the
                        // earpiece branch can run repeatedly without changing the volume.
                        if (audioManager.isSpeakerphoneOn) {
                            audioManager.isSpeakerphoneOn = false
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_VOICE_CALL,
                                savedVolume,
                                0
                            )
                        }
                        mViewModel.hintText.value = getString(R.string.earpiece)
                        findViewById<ImageView>(R.id.speakerIv).apply { isSelected = !isSelected }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("==========error:${e.message}")
                    }
                }
            }
        }

        // Removed in onDestroy; observeForever would otherwise keep the observer and, through it,
        // this activity alive.
        mViewModel.answerEvent.observeForever(answeredObserver)

        mViewModel.disconnectedEvent.observeForever(finishObserver)

        // Marks the call as ended for onPause, takes back any floating window and silences the
        // ringtone.
        mViewModel.callStartEvent.observe(this) {
            callEnded = true

            dismissFloatingWindow()
            stopRingtone()
        }

        // Without overlay permission, the dialog's launcher result shows the floating window once
        // the permission is granted.
        mViewModel.connectedEvent.observe(this) {
            if (Settings.canDrawOverlays(this)) {
                if (mViewModel.isVideo.value == true) {
                    println("===================mViewModel.isVideo.value:${mViewModel.isVideo.value}")
                    showVideoFloating()
                } else {
                    showAudioFloatingWindow()
                }

            } else {
                showOverlayPermissionDialog()
            }
        }

        // Switches between camera facing 1 and 0, using the facing that VideoRenderer keeps in its
        // companion.
        mViewModel.muteEvent.observe(this) {
            if (VideoRenderer.cameraFacing == 1) {
                videoSurface?.switchCamera(0)
            } else {
                videoSurface?.switchCamera(1)
            }
        }


    }

    override fun initView() {
        // Matched by the unregister call in onDestroy; pushVoip and ringOff receive events only
        // while registered.
        EventBus.getDefault().register(this)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<ImageView>(R.id.micIv).isSelected = true

        // Only RECORD_AUDIO is checked, but the whole permissions array is requested. Audio is set
        // up here when it is already granted, or later in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(permissions, permissionRequestCode)
        } else {
            AudioPipe.initAudio(this)
        }


        val w = VideoConfig.width
        val h = VideoConfig.height

        val glSurfaceView = findViewById<MyGLSurfaceView>(R.id.glv)
        Log.d("MyGLSurfaceView", "setYuvDataSize $w * $h")
        val renderer = glSurfaceView.renderer

        // A zero or negative size from VideoConfig leaves the renderer's buffers as they were.
        if (w > 0 && h > 0) {
            // Buffers are reallocated only when both the width and the height differ from the
            // renderer's current size.
            renderer.setYuvDataWidth(w, h)
            println("======== mVideoWidth:${renderer.videoWidth}    mVideoHeight:${renderer.videoHeight}")
            println("======== width:$w    height:$h")
            if (w != renderer.videoWidth && h != renderer.videoHeight) {
                val yarraySize = w * h
                // Each chroma plane is a quarter of the luma size. For a 640x480 frame, that is
                // 307200 Y bytes and 76800 bytes each for U and V, with uvBuffer holding both at
                // 153600.
                val uvArraySize = yarraySize / 4
                renderer.videoWidth = w
                renderer.videoHeight = h
                // Swapped under the same lock the decoder listener holds while writing, so no
                // frame is written into a buffer that is being replaced.
                synchronized(renderer) {
                    renderer.yBuffer = ByteBuffer.allocate(yarraySize)
                    renderer.uBuffer = ByteBuffer.allocate(uvArraySize)
                    renderer.vBuffer = ByteBuffer.allocate(uvArraySize)
                    renderer.uvBuffer =
                        ByteBuffer.allocate(uvArraySize * 2)
                }
            }
        }

        // Lets the user drag the local camera surface by moving its layout bounds by the finger's
        // motion.
        findViewById<SurfaceView>(R.id.surface).setOnTouchListener(object : View.OnTouchListener {
            var lastX = 0
            var lastY = 0
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val x = event.x.toInt()
                val y = event.y.toInt()
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = x
                        lastY = y
                    }
                    // event.x is measured from the view, which moves with the finger, so the
                    // offset is always taken against the ACTION_DOWN position without updating
                    // lastX.
                    MotionEvent.ACTION_MOVE -> {
                        val offsetX = x - lastX
                        val offsetY = y - lastY
                        findViewById<SurfaceView>(R.id.surface).layout(
                            findViewById<SurfaceView>(R.id.surface).left + offsetX,
                            findViewById<SurfaceView>(R.id.surface).top + offsetY,
                            findViewById<SurfaceView>(R.id.surface).right + offsetX,
                            findViewById<SurfaceView>(R.id.surface).bottom + offsetY
                        )
                    }
                }
                // Consuming ACTION_DOWN is what makes the later ACTION_MOVE events arrive.
                return true
            }

        })

    }

    override fun initVariableId(): Int = BR.viewModel

    override fun getStatusBarMode(): Int = 2

    /**
     * Runs when the view model reports a disconnect: it marks the call ended so onPause does not
     * float it, drops the floating window and closes the screen.
     */
    private val finishObserver = object : Observer<Any> {
        override fun onChanged(v: Any) {
            callEnded = true

            dismissFloatingWindow()

            finish()
        }
    }

    /**
     * Runs once the call is answered: it silences the ringtone, swaps the answer control for the
     * in-call controls and starts the duration timer.
     */
    private val answeredObserver = object : Observer<Any> {
        override fun onChanged(t: Any) {
            stopRingtone()

            hide(
                findViewById<ImageView>(R.id.answerIv),
                findViewById<TextView>(R.id.answerTv)
            )

            show(
                findViewById<ImageView>(R.id.speakerIv),
                findViewById<TextView>(R.id.speakerTv),
                findViewById<ImageView>(R.id.micIv),
                findViewById<TextView>(R.id.micTv),
                findViewById<ImageView>(R.id.ringOffIv),
                findViewById<TextView>(R.id.ringOffTv)
            )

            linkTimer = Timer("link time")
            // Period 1000 with no delay, so the first tick runs at once and then every second on
            // the timer's own thread.
            linkTimer?.scheduleAtFixedRate(CallDurationTask(this@VideoCallActivity), 0, 1000)
            // An AudioFloatingService that is already running for a voice call is told by local
            // broadcast that the call was answered.
            if (answered && AudioFloatingService.isRunning && mViewModel.isVideo.value == false) {
                val intent = Intent("action_chage")
                intent.putExtra("is_answer", answered)
                LocalBroadcastManager.getInstance(this@VideoCallActivity).sendBroadcast(intent)
            }
            // A voice call has no video views (initData removed them).
            if (mViewModel.isVideo.value == true)
            show(
                findViewById<MyGLSurfaceView>(R.id.glv)
            )
        }
    }

    /**
     * Bound to the main looper so the LiveData value can be set directly; msg.obj must be a
     * String, or the cast throws.
     */
    val statusHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mViewModel.subtitle.value = msg.obj as String
        }
    }

    /**
     * Takes the call back from either floating window: the audio one by broadcast, the video one
     * by unbinding its service.
     */
    private fun dismissFloatingWindow() {
        if (AudioFloatingService.isRunning) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_dismiss"))
        }

        if (isServiceBound) {
            unbindService(serviceConnection)
            isServiceBound = false
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private val overlayPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (Settings.canDrawOverlays(this)) {
                    if (mViewModel.isVideo.value == true) {
                        showVideoFloating()
                    } else {
                        showAudioFloatingWindow()
                    }
                }
            }
        }

    /**
     * Sends the task to the back first. It reuses a running AudioFloatingService by broadcast, or
     * starts it with the answered state.
     */
    private fun showAudioFloatingWindow() {
        moveTaskToBack(true)
        if (AudioFloatingService.isRunning) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_show"))
        } else {
            val intent = Intent(this, AudioFloatingService::class.java)
            intent.putExtra("is_answer", answered)
            startService(intent)
        }
    }

    private fun showVideoFloating() {
        // The video container is published through FilePaths.currentView; onRestart puts it back
        // into videoViewPPPCl if it still has a parent.
        FilePaths.currentView = findViewById<ConstraintLayout>(R.id.videoViewPPCl)
        moveTaskToBack(true)
        val intent = Intent(this, VideoFloatingService::class.java)
        // The binding result decides whether dismissFloatingWindow, onRestart and onDestroy unbind
        // later.
        isServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    private fun showOverlayPermissionDialog() {
        val content = getString(R.string.video_call_system_alert_title)

        permissionPopup =
            XPopup.Builder(this)
                .autoDismiss(true)
                .asConfirm("", content) {
                    // Opens the system overlay settings for this package; the result comes back to
                    // overlayPermissionLauncher.
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                        data = Uri.parse("package:$packageName")
                    }
                    overlayPermissionLauncher.launch(intent)
                    permissionPopup.dismiss()
                }
                .show()
    }

    /**
     * Stops the shared player only while it is playing; releasing it is left to onDestroy.
     */
    private fun stopRingtone() {
        if (RingtoneHolder.mediaPlayer != null && RingtoneHolder.mediaPlayer!!.isPlaying) {
            RingtoneHolder.mediaPlayer?.stop()
        }

    }

    /**
     * Back is ignored once the call is answered; before that it closes the screen normally.
     */
    override fun onBackPressed() {
        if (!answered) {
            super.onBackPressed()
        }
    }

    /**
     * Releases everything this screen set up: bus registration, the handler's messages, the timer,
     * the ringtone, the forever observers, the codecs and the audio recorder.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        statusHandler.removeCallbacksAndMessages(null)
        linkTimer?.cancel()
        stopRingtone()
        mViewModel.disconnectedEvent.removeObserver(finishObserver)
        mViewModel.answerEvent.removeObserver(answeredObserver)

        // Resetting the flag lets the next caller screen create a new MediaPlayer.
        RingtoneHolder.loaded = false
        RingtoneHolder.mediaPlayer?.release()
        RingtoneHolder.mediaPlayer = null
        executor.shutdownNow()
        // Only a video call has the codecs.
        if (mViewModel.isVideo.value == true) {
        // The encoder's codec is stopped, released and cleared here, so a frame that reaches
        // encodeFrame after this point fails inside its try block and is dropped.
        val encoder = mViewModel.encoder
        encoder.codec?.apply {
            stop()
            release()
            encoder.codec = null
        }

        mViewModel.decoder.release()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Cancels the audio coroutines before the recorder is stopped and released, and only an
        // initialized recorder is stopped.
        AudioPipe.scope?.cancel()
        if (AudioPipe.audioRecord.state == AudioRecord.STATE_INITIALIZED) {
            AudioPipe.audioRecord.stop()
            AudioPipe.audioRecord.release()
        }
        if (isServiceBound) {
            unbindService(serviceConnection)
            isServiceBound = false
        }

    }


    /**
     * An answered call that is still running is moved into a floating window when the screen goes
     * to the background, or the overlay permission is asked for.
     */
    override fun onPause() {
        super.onPause()

        if (!callEnded && answered) {

            if (Settings.canDrawOverlays(this)) {

                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (mViewModel.isVideo.value == false) {
                    showAudioFloatingWindow()
                } else {
                    showVideoFloating()
                }

            } else {
                showOverlayPermissionDialog()
            }
        }
    }

    private lateinit var audioManager: AudioManager
    private var savedVolume = 0

    /**
     * An empty result, or a refused RECORD_AUDIO, closes the call screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Results follow the order of permissions: only index 0, RECORD_AUDIO, decides, and 0
            // means granted (storage is always refused from Android 13 on). An empty result, as
            // from a cancelled dialog, also finishes the activity.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                AudioPipe.initAudio(this)
            } else {
                finish()
            }
        }
    }

    /**
     * Returning to an answered video call unbinds the floating service and moves the video
     * container back from it.
     */
    override fun onRestart() {
        super.onRestart()
        if (mViewModel.isVideo.value == true) {
            if (answered) {
                if (isServiceBound) {
                    unbindService(serviceConnection)
                    isServiceBound = false


                    val view = FilePaths.currentView
                    view?.let {
                        // Before the container is moved back, the preview surface is reset to
                        // 100x140dp, 120dp from the top with no end margin.
                        if (it.parent != null) {
                            val surfaceView = it.findViewById<SurfaceView>(R.id.surface)
                            val layoutParams =
                                surfaceView.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.topMargin = 120.dp.toInt()
                            layoutParams.marginEnd = 0
                            layoutParams.width = 100.dp.toInt()
                            layoutParams.height = 140.dp.toInt()
                            surfaceView.layoutParams = layoutParams

                            (it.parent as ViewGroup).removeView(it)
                            findViewById<ConstraintLayout>(R.id.videoViewPPPCl).addView(it)
                        }
                    }
                }
            }


        }
    }

    /**
     * Every return to the foreground drops any floating window, since the full screen shows the
     * call again.
     */
    override fun onResume() {
        super.onResume()

        dismissFloatingWindow()
    }


    /**
     * A push for a new incoming call, while this one is unanswered, logs this call as unanswered
     * to the current address and closes the screen; once answered, the push is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 可以改变线程
    fun pushVoip(pushVoipData: CallInfo) {
        if (pushVoipData.incoming) {
            if (answered) return
            ConversationManager.sendVideoCall(
                mViewModel.address.value!!,
                LanriRio.walletAddress(),
                VideoCallData.STATUS_UNANSWERED,
                0,
                pushVoipData.video,
                System.currentTimeMillis(),
                com.galverex.chat.model.bean.Message.Type.VOIPCALLINFO
            )
            finish()
        }
    }


    /**
     * Encodes only after answering, and only for video. The camera frame is copied, its
     * interleaved chroma bytes are swapped in pairs, and the copy is queued to the codec, which is
     * then drained.
     */
    override fun encodeFrame(data: ByteArray) {
        if (answered && mViewModel.isVideo.value == true) {
            val encoder = mViewModel.encoder
            val copyTemp = data.size
            val copy = ByteArray(copyTemp)
            // The luma size from VideoConfig: 640x480 gives 307200 bytes, and the chroma that
            // follows takes 153600.
            val yier = VideoConfig.height * VideoConfig.width
            System.arraycopy(data, 0, copy, 0, yier)
            // Y
            for (i in 0 until yier) {
                copy[i] = data[i]
            }

            // U 和 V 交错排列
            for (i in 0 until yier / 2 step 2) {
                // The two loops swap each pair of chroma bytes: for i = 0, data[yier] goes to
                // copy[yier + 1] and data[yier + 1] goes to copy[yier], turning V-U order into U-V
                // order, or the other way round.
                copy[yier + i + 1] = data[i + yier]

            }
            for (i in 0 until yier / 2 step 2) {
                copy[yier + i] = data[yier + i + 1]
            }
            try {
                // A timeout of -1 waits until an input buffer is free, so this camera callback can
                // block on a busy codec.
                val inputIndex = encoder.codec!!.dequeueInputBuffer(-1)
                if (inputIndex >= 0) {
                    val inputBuffer = encoder.codec!!.getInputBuffer(inputIndex)!!
                    inputBuffer.clear()
                    inputBuffer.put(copy)
                    // The whole frame size is queued, with a presentation time in microseconds
                    // from nanoTime.
                    encoder.codec!!.queueInputBuffer(
                        inputIndex,
                        0,
                        copyTemp,
                        System.nanoTime() / 1000,
                        0
                    )
                }

                val info = MediaCodec.BufferInfo()
                // Output is drained with a zero timeout, so only chunks that are ready now are
                // passed to the listener; the rest go out on later frames.
                var outputIndex = encoder.codec!!.dequeueOutputBuffer(info, 0)
                while (outputIndex >= 0) {
                    val outputBuffer = encoder.codec!!.getOutputBuffer(outputIndex)!!
                    val outData = ByteArray(outputBuffer.remaining())
                    outputBuffer.get(outData)
                    encoder.listener?.onFrame(outData)
                    encoder.codec!!.releaseOutputBuffer(outputIndex, false)
                    outputIndex = encoder.codec!!.dequeueOutputBuffer(info, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * A RingOffEvent from the bus runs the view model's callCommand on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 可以改变线程
    fun ringOff(ringOff: RingOffEvent) {
        mViewModel.callCommand.execute()
    }


}
