package app.chat.actions

import app.appctx.AppContextHolder
import com.galverex.chat.viewmodel.SaveMessageTimeViewModel
import com.melsarix.android.lib.utils.SharedPref
import ui.BaseViewModelHolder
import binding.BindingAction
import binding.BindingCommand

/**
 * One option row in the message retention setting, holding the label, its index and the enabled
 * flag. Choosing the row stores the index under KEY_SAVE_MESSAGE_INDEX, with a default of 0, and
 * then navigates back.
 */
class SaveMessageTimeItem(saveMessageTimeViewModel: SaveMessageTimeViewModel, @JvmField val day:String, private val saveIndex:Int, @JvmField val enabled:Boolean) : BaseViewModelHolder<SaveMessageTimeViewModel>(saveMessageTimeViewModel) {
    private val savedIndexPref = SharedPref(AppContextHolder.context(), "KEY_SAVE_MESSAGE_INDEX", 0, commit = true)
    /**
     * The delegate reads and writes the preference on each access, so the assignment in saveAction
     * persists the value at once.
     */
    private var saveMessageIndex: Int by savedIndexPref
    @JvmField
    val saveAction =
        BindingCommand<Any>(
            BindingAction {
                // The index is stored before onBackPressed is called.
                saveMessageIndex = saveIndex
                saveMessageTimeViewModel.onBackPressed()
            }
        )
}
