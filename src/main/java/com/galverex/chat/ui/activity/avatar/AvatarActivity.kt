package com.galverex.chat.ui.activity.avatar

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.z_2
import app.chat.actions.AvatarDismissAction
import app.chat.actions.AvatarErrorAction
import app.chat.actions.AvatarRetryAction
import app.chat.actions.UpdateAvatarJob
import app.binding.ContentBindingBase
import callback.AvatarSelectCallback
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.view.pop.BecomeVipPop
import com.galverex.chat.viewmodel.AvatarViewModel
import com.lxj.xpopup.XPopup
import com.yalantis.ucrop.UCrop
import engine.GlideEngine
import ui.BaseActivity

class AvatarActivity : BaseActivity<AvatarViewModel, ContentBindingBase>(R.layout.activity_avatar) {

    val viewModelLazy: Lazy<AvatarViewModel> = viewModels()

    override val viewModel: AvatarViewModel
        get() = viewModelLazy.value

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initListener() {
        viewModel.let {
            it.pickAvatarEvent.observe(this) {
                // Only VIP users reach the album picker. Everyone else gets the upgrade popup, and
                // no picker opens.
                if (GalverexApp.getInstance().isVip()) {
                    // Album picker for a single picture, handed on to the crop callback
                    val builder = m9.a_2.a(this, false, false, GlideEngine)
                    r9.a_2.m = "com.huantansheng.easyphotos.demo.fileprovider"
                    builder.a(true, 0, 1)
                    r9.a_2.t = false
                    r9.a_2.q = false
                    r9.a_2.u = false
                    builder.b(false, true, null)
                    builder.d(AvatarSelectCallback(this))
                } else {
                    XPopup.Builder(this).asCustom(BecomeVipPop(this)).show()
                }
            }
        }
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results are handled here. Other request codes are left to the super call.
        if(requestCode == UCrop.REQUEST_CROP) {
            if(resultCode == Activity.RESULT_OK) {
                // A successful crop with no output URI starts no upload.
                UCrop.getOutput(data!!)?.let {
                    // Upload the cropped picture as the new avatar
                    val model = viewModel
                    // Four actions are passed in one call: the upload job, then error, retry and
                    // dismiss handlers, all bound to this view model.
                    z_2.b(model).b(
                        UpdateAvatarJob(model, it, null),
                        AvatarErrorAction(model),
                        AvatarRetryAction(model),
                        AvatarDismissAction(model)
                    )
                }
            }
        }
    }

    override fun getStatusBarMode(): Int {
        return styleDefault
    }


}
