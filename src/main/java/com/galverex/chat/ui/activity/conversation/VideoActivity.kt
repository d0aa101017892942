/*
 * Plays a video message full screen. initData makes sure a .mov copy named after the video hash
 * exists in the temp video directory, reading it through ChatBridge with the hash and key and
 * writing it out when missing. It then hides the progress bar and starts playback. Start events
 * from the view model hide the play icon and resume, and completion shows the icon again. Views
 * are looked up each time they are accessed.
 */
package com.galverex.chat.ui.activity.conversation

import android.net.Uri
import android.view.View
import android.widget.MediaController
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.bridge.ChatBridge
import app.chat.send.ChatSender
import app.viewmodel.factory.FilePaths
import com.galverex.chat.R
import com.galverex.chat.viewmodel.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import app.binding.VideoPlayerBinding
import kotlinx.coroutines.launch
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.LazyThreadSafetyMode

class VideoActivity : BaseActivity<VideoViewModel, VideoPlayerBinding>(R.layout.activity_video) {
    @get:JvmName("viewModelByDelegate")
    private val viewModel: VideoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved through Koin on first access only, scoped to this activity's viewModelStore;
        // NONE skips synchronization, so access is expected from one thread.
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, VideoViewModel::class, null)
    }

    override fun getViewModel() = viewModel

    /**
     * Each getter calls findViewById on every access, so these only work after the layout is set.
     */
    private val pb get() = findViewById<ProgressBar>(R.id.pb)
    private val videoView get() = findViewById<VideoView>(R.id.videoView)
    private val startIv get() = findViewById<ImageView>(R.id.startIv)
    private val viewModelId get() = viewModelVariable

    override fun initData() {
        // lifecycleScope cancels this work when the activity is destroyed and runs on the main
        // dispatcher, so the view calls at the end happen on the main thread.
        lifecycleScope.launch {
            // Both extras are required; without either nothing is fetched or played.
            val videoHash = intent.getStringExtra("video_hash") ?: return@launch
            val key = intent.getByteArrayExtra("key") ?: return@launch
            //检查temp数据目录，是否有此视频
            val path =
                FilePaths.tempVideoDir
            val videoDir = File(path)
            if (!videoDir.exists()) videoDir.mkdirs()
            // For example, hash "abc" gives "abc.mov" inside tempVideoDir.
            val f = videoHash + ".mov"
            val videoFile = File(path, f)
            if (!videoFile.exists()) {
                //从文件夹调该文件
                val bb = ChatBridge.readBigMsgByHash(videoHash, key)
                // When the read returns null nothing is written, and the player is still pointed
                // at the same path.
                if (bb != null) {
                    ChatSender.sendFile(path, bb, f)
                }
            }
            pb.visibility = View.GONE
            videoView.setVideoURI(Uri.parse(videoFile.path))
            videoView.requestFocus()
            videoView.start()
        }


    }

    override fun initListener() {
        viewModel.startEvent.observe(this, Observer {
            hide(startIv)
            videoView.start()
        })
    }

    override fun initView() {
        val mediaController = MediaController(this)
        videoView.setMediaController(mediaController)
        // Showing the icon again lets the user replay through startEvent.
        videoView.setOnCompletionListener {
            show(startIv)
        }
        // Because this listener returns true, the completion callback is skipped after an error.
        videoView.setOnErrorListener(PlayErrorListener)
    }

    override fun initVariableId(): Int = viewModelId

    override fun getStatusBarMode(): Int = 2

}
