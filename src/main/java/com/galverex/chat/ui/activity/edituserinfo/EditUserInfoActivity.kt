package com.galverex.chat.ui.activity.edituserinfo

import android.graphics.BitmapFactory
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.binding.EditUserInfoBinding
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.viewmodel.EditUserInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Edits the user's nickname: the field starts with the "name" extra (the name shown on the Me
 * tab), and the view model's saveCommand sends it and returns to the main screen.
 */
class EditUserInfoActivity : BaseActivity<EditUserInfoViewModel, EditUserInfoBinding>(R.layout.activity_edit_user_info) {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: EditUserInfoViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initData() {
        // Without the extra the field keeps the account's stored name.
        intent.getStringExtra("name")?.let {
            viewModel.nameField.value = it
        }
    }

    override fun initView() {
        // The user's avatar above the field; no stored avatar keeps the layout's default.
        val avatar = GalverexApp.getInstance().userAccount?.avatar
        if (avatar != null && avatar.isNotEmpty()) {
            findViewById<ImageFilterView>(R.id.profileIv)
                .setImageBitmap(BitmapFactory.decodeByteArray(avatar, 0, avatar.size))
        }
    }

    override fun initListener() {
    }
}
