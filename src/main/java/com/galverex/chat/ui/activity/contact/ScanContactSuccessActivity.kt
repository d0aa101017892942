/*
 * Shows an account reached by scanning, identified by the optional "id" extra. When the id is
 * present, initData gives CoroutineLauncher a loader, an error handler and a completion handler,
 * each built around the same view model and run in its viewModelScope. initListener maps
 * addContactEvent to the VIP popup and toastEvent to the full-size image screen. initView lets the
 * layout draw under a transparent status bar.
 */
package com.galverex.chat.ui.activity.contact

import app.binding.ScanContactSuccessBinding
import android.content.Intent
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.viewModelScope
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.galverex.chat.view.pop.BecomeVipPop
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import app.chat.actions.LoadScanContactAccount
import app.chat.actions.ScanContactFailureHandler
import app.chat.actions.ScanContactFlagUpdater
import coroutine.CoroutineLauncher
import com.gyf.immersionbar.ImmersionBar
import popup.PopupConfig
import ui.BaseActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner

class ScanContactSuccessActivity : BaseActivity<ScanContactSuccessViewModel, ScanContactSuccessBinding>(R.layout.activity_scan_contact_success) {
    /**
     * The renamed getter avoids a JVM signature clash with getViewModel() below. The instance is
     * built lazily on first use, without locking.
     */
    @get:JvmName("viewModelByDelegate")
    private val viewModel: ScanContactSuccessViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ScanContactSuccessViewModel::class,
            null
        )
    }

    override fun getViewModel(): ScanContactSuccessViewModel {
        return viewModel
    }

    override fun getStatusBarMode(): Int = styleNone

    // id of the view model variable in the layout binding
    override fun getBindingVariable(): Int = 2

    override fun initData() {
        val uid = intent.getStringExtra("id")
        // A missing extra is tolerated here: nothing is loaded, and the view model keeps its
        // initial state.
        if (uid != null) {
            CoroutineLauncher.launch(
                scope = viewModel.viewModelScope,
                block = LoadScanContactAccount(viewModel, uid, null),
                onError = ScanContactFailureHandler(viewModel, uid),
                onComplete = ScanContactFlagUpdater(viewModel)
            )
        }
    }

    override fun initListener() {
        viewModel.addContactEvent.observe(this) {
            val popupConfig = PopupConfig()
            // addContactEvent opens the VIP popup rather than adding anything in this activity.
            BecomeVipPop(this@ScanContactSuccessActivity).also {
                it.popupInfo = popupConfig
                it.show()
            }
        }
        viewModel.toastEvent.observe(this) {
            // The shared element "img" links the avatar view to ShowBigImageActivity's transition,
            // and that screen receives qrCodeBytes as its image data.
            val transition = ActivityOptionsCompat.makeSceneTransitionAnimation(this, findViewById<ImageFilterView>(R.id.avatarIv), "img")
            val bundle = transition.toBundle()
            val intent = Intent(this, ShowBigImageActivity::class.java)
            intent.putExtra("image_thumb_data", viewModel.qrCodeBytes)
            startActivity(intent, bundle)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).run {
            titleBar(findViewById(R.id.statusBarArea), false)
            transparentStatusBar()
            init()
        }
    }

}
