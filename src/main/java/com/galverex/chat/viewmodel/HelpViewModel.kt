/*
 * Declares an empty view model that takes all its state and behaviour from BaseViewModel.
 */
package com.galverex.chat.viewmodel

import com.melsarix.android.lib.base.BaseViewModel

class HelpViewModel : BaseViewModel()
