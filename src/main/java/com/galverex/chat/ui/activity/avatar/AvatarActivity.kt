/*
 * Lets a user who passes the VIP check choose one picture from the album and upload the cropped
 * picture as the new avatar. Anyone who fails the check gets a BecomeVipPop instead. The flow
 * starts when the view model emits pickAvatarEvent, and the album picker reports its result to
 * AvatarSelectCallback. A crop result that arrives in onActivityResult is uploaded by
 * UpdateAvatarJob on the view model's scope, with error, retry and dismiss actions built on the
 * same view model.
 */
package com.galverex.chat.ui.activity.avatar

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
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
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.setting.Setting
import com.lxj.xpopup.XPopup
import coroutine.launchRequest
import com.yalantis.ucrop.UCrop
import engine.GlideEngine
import ui.BaseActivity

class AvatarActivity : BaseActivity<AvatarViewModel, ContentBindingBase>(R.layout.activity_avatar) {

    /**
     * viewModels() creates the view model on first access, scoped to this activity and kept across
     * configuration changes.
     */
    val viewModelLazy: Lazy<AvatarViewModel> = viewModels()

    /**
     * The getter gets a different JVM name because its default name would clash with the
     * getViewModel() override below.
     */
    @get:JvmName("avatarViewModel")
    private val viewModel: AvatarViewModel
        get() = viewModelLazy.value

    override fun getViewModel() = viewModel

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initListener() {
        viewModel.let {
            it.pickAvatarEvent.observe(this) {
                if (GalverexApp.getInstance().isVip()) {
                    // Album picker for a single picture, handed on to the crop callback
                    val builder = EasyPhotos.createAlbum(this, false, false, GlideEngine)
                    Setting.fileProviderAuthority = "com.huantansheng.easyphotos.demo.fileprovider"
                    // Allows no video and at most one picture.
                    builder.complexSelector(true, 0, 1)
                    Setting.showCleanMenu = false
                    Setting.showPuzzleMenu = false
                    Setting.showOriginalMenu = false
                    builder.setOriginalMenu(false, true, null)
                    builder.start(AvatarSelectCallback(this))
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
        // Only UCrop's request is handled. A cancelled or failed crop, or a null output Uri,
        // uploads nothing.
        if(requestCode == UCrop.REQUEST_CROP) {
            if(resultCode == Activity.RESULT_OK) {
                UCrop.getOutput(data!!)?.let {
                    // Upload the cropped picture as the new avatar
                    val model = viewModel
                    model.viewModelScope.launchRequest(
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
