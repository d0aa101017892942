/*
 * Supplies the avatar screen with a VIP flag read once at construction, an avatar drawable, and
 * commands that emit a pick-avatar event or go back. The init block builds the avatar from the
 * current account's stored image bytes, and falls back to a default drawable when those bytes are
 * empty.
 */
package com.galverex.chat.viewmodel

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import app.livedata.SingleEventLiveData
import app.appctx.AppContextHolder

class AvatarViewModel : BaseViewModel() {

    @JvmField
    val isVip = MutableLiveData<Boolean>(GalverexApp.getInstance().isVip())
    @JvmField
    val avatar = SingleEventLiveData<Drawable>()


    val pickAvatarEvent = SingleEventLiveData<Any>()
    @JvmField
    val pickAvatarCommand = BindingCommand<Any>(BindingAction {
        pickAvatarEvent.value = null
    })


    @JvmField
    val editCommand = BindingCommand<Any>(BindingAction {
        onBackPressed()
    })

    /**
     * If there is no account, avatar is never set, so observers receive nothing from it.
     */
    init {
        GalverexApp.getInstance().account?.let { account ->
            if (account.avatar.isNotEmpty()) {
                avatar.value =
                    BitmapDrawable(
                        AppContextHolder.getApplication().resources,
                        BitmapFactory.decodeByteArray(account.avatar, 0, account.avatar.size)
                    )

            } else {
                avatar.value = AppContextHolder.getApplication().getDrawable(R.drawable.avatar_default)
            }
        }
    }
}
