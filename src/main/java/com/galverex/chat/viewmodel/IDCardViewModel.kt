/*
 * Sets the inherited text field to the id_card_entry string resource when the view model is
 * created.
 */
package com.galverex.chat.viewmodel

import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel

class IDCardViewModel : BaseViewModel() {
    init {
        //标题
        text.value = AppContextHolder.getApplication().getString(R.string.id_card_entry)
    }
}
