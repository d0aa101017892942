/*
 * Builds the list of message-keeping choices: one SaveMessageTimeItem for each entry of
 * FilePaths.placeholderStrings, given this view model, the entry's text, its index and whether
 * that index equals saveMessageIndex. The choice is stored as an index through SharedPref with
 * default 0, so before anything is saved the first entry is marked.
 */
package com.galverex.chat.viewmodel

import app.chat.actions.SaveMessageTimeItem
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import app.appctx.AppContextHolder
import com.galverex.chat.BR
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref
import app.viewmodel.factory.FilePaths
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SaveMessageTimeViewModel : BaseViewModel() {
    /**
     * The stored value is a position, so reordering placeholderStrings changes which choice a
     * saved index means.
     */
    var saveMessageIndex: Int by SharedPref(AppContextHolder.getApplication(),
        KEY_SAVE_MESSAGE_INDEX,
        0, commit = true)
    @JvmField
    val items: ObservableList<SaveMessageTimeItem> = ObservableArrayList<SaveMessageTimeItem>()
    @JvmField
    val itemBinding = ItemBinding.of<SaveMessageTimeItem>(BR.item,
        R.layout.item_save_message_time)

    companion object {
        private val KEY_SAVE_MESSAGE_INDEX = "KEY_SAVE_MESSAGE_INDEX"
    }

    init {
        text.value = AppContextHolder.getApplication().getString(R.string.settings_save_conversation)
        // For example, a stored index of 2 marks the third item true and every other item false.
        for ((index, placeholderString) in FilePaths.placeholderStrings.withIndex()) {
            items.add(SaveMessageTimeItem(this, placeholderString, index, saveMessageIndex == index))
        }
    }
}
