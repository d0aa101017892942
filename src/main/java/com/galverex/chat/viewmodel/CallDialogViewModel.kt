/*
 * Declares no state or commands beyond what BaseViewModel provides.
 */
package com.galverex.chat.viewmodel

import com.melsarix.android.lib.base.BaseViewModel

class CallDialogViewModel : BaseViewModel() {


}
