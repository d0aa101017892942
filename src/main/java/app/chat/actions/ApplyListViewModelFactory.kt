/*
 * Binds BaseViewModelHolder to ApplyListViewModel and passes null up to it; the constructor is
 * protected, so outside code cannot call it directly.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.ApplyListViewModel
import ui.BaseViewModelHolder

class ApplyListViewModelFactory protected constructor() :
    BaseViewModelHolder<ApplyListViewModel>(null)
