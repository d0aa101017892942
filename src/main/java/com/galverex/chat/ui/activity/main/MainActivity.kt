package com.galverex.chat.ui.activity.main

import android.app.Dialog
import android.media.MediaPlayer
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.MainActivityBinding
import app.call.CallInfo
import app.call.Recipient
import app.chat.send.RingtoneHolder
import app.contacts.MainPagerAdapter
import app.livedata.ValueHolder
import app.main.ui.BubbleClickListener
import app.main.ui.ContactNameLoader
import app.main.ui.BindingConfirmAction
import app.main.ui.EmptyCancelListener
import app.main.ui.OverlayPermissionAction
import app.main.ui.VideoCallClick
import app.main.ui.VideoCallConfirmClick
import app.main.ui.VoiceCallClick
import com.galverex.chat.R
import com.galverex.chat.view.NoScrollViewPager
import com.galverex.chat.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.melsarix.android.lib.view.MessageBubbleView
import com.melsarix.android.lib.utils.toast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * The main screen: the Chats, Contacts and Me tabs. It goes online on start, asks once for the
 * overlay permission the call windows need, confirms address-binding requests (Recipient) and,
 * when no ring window may be shown, rings incoming calls in a dialog (CallInfo).
 */
class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>(R.layout.activity_main) {

    @get:JvmName("mainViewModel")
    val viewModel: MainViewModel by viewModel()

    override fun getViewModel() = viewModel

    /** The unread total on the Chats tab. */
    lateinit var unreadBubble: MessageBubbleView

    /** The incoming-call dialog while it is up. */
    var dialog: Dialog? = null

    /** The overlay permission prompt. */
    lateinit var permissionPop: BasePopupView

    /** Opens the system overlay setting; nothing is read back. */
    val overlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var lastBackPressTime: Long = -1

    override fun getStatusBarMode(): Int = styleDefault

    override fun getBindingVariable(): Int = 2

    override fun initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewPager)
        viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        // The three pages stay alive while the user switches tabs.
        viewPager.offscreenPageLimit = 2
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.getTabAt(0)?.text = getString(R.string.String_Chats)
        tabLayout.getTabAt(1)?.text = getString(R.string.String_Contacts)
        tabLayout.getTabAt(2)?.text = getString(R.string.String_Me)
        // The Chats tab carries the unread total; dragged away, it marks every message read.
        val chatsTab = LinearLayout(this)
        chatsTab.gravity = Gravity.CENTER
        val title = TextView(this)
        title.id = android.R.id.text1
        chatsTab.addView(title)
        unreadBubble = MessageBubbleView(this)
        unreadBubble.listener = BubbleClickListener(this)
        val size = (18 * resources.displayMetrics.density).toInt()
        chatsTab.addView(unreadBubble, LinearLayout.LayoutParams(size, size))
        tabLayout.getTabAt(0)?.customView = chatsTab
    }

    /**
     * The unread total of all conversations, as the chat list posts it after each change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unreadCount(total: ValueHolder) {
        unreadBubble.reset()
        unreadBubble.setNumber(total.value.toString())
    }

    override fun initData() {
        // Goes online once the pages are up (the first layout makes them), so the Chats tab hears how it went.
        findViewById<View>(R.id.viewPager).post { viewModel.loadData() }
    }

    override fun initListener() {
        // Without the overlay permission calls cannot ring over other apps: ask for it.
        if (!Settings.canDrawOverlays(this)) {
            val popup = ConfirmPopupView(this, 0)
            popup.setTitleContent(getString(R.string.tip), getString(R.string.video_call_system_alert_title), null)
            popup.setListener(OverlayPermissionAction(this), EmptyCancelListener)
            permissionPop = popup
            popup.show()
        }
    }

    /**
     * A contact row asked to accept or reject a chain address binding: confirmed, it goes to the core.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun confirmBinding(data: Recipient) {
        XPopup.Builder(this)
            .asConfirm(getString(R.string.binding_address_desc_1), data.address, BindingConfirmAction(this, data))
            .show()
    }

    /**
     * A call push came while no ring window may be shown. Its second field is the push's callEnd:
     * a hang-up closes the dialog, a new call opens it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun incomingCall(request: CallInfo) {
        if (request.incoming) {
            dialog?.dismiss()
            stopRingtone()
            return
        }
        dialog?.dismiss()
        val callDialog = Dialog(this)
        callDialog.setContentView(R.layout.dialog_incoming_call)
        callDialog.setCancelable(false)
        callDialog.findViewById<View>(R.id.rootView).setOnClickListener(VideoCallClick(this, request))
        callDialog.findViewById<View>(R.id.ringOffTv).setOnClickListener(VoiceCallClick(this, request))
        callDialog.findViewById<View>(R.id.answerTv).setOnClickListener(VideoCallConfirmClick(this, request))
        val nameView = callDialog.findViewById<TextView>(R.id.nameTv)
        nameView.text = request.from
        val avatarView = callDialog.findViewById<ImageView>(R.id.avatarIv)
        lifecycleScope.launch {
            ContactNameLoader(request, nameView, avatarView).load()
        }
        dialog = callDialog
        callDialog.show()
        // Rings until the dialog is answered, declined or hung up.
        if (!RingtoneHolder.loaded.also { RingtoneHolder.loaded = true }) {
            RingtoneHolder.mediaPlayer = MediaPlayer.create(applicationContext, R.raw.ringing2)
        }
        RingtoneHolder.mediaPlayer?.let { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
    }

    private fun stopRingtone() {
        val mediaPlayer = RingtoneHolder.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    /**
     * Back twice within two seconds leaves the app.
     */
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (lastBackPressTime != -1L && now - lastBackPressTime < 2000) {
            finish()
        } else {
            lastBackPressTime = now
            toast(getString(R.string.main_click_exit_application))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        EventBus.getDefault().unregister(this)
    }
}
