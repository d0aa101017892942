/*
 * Holds no state or commands of its own beyond what BaseViewModel provides.
 */
package com.galverex.chat.viewmodel

import com.melsarix.android.lib.base.BaseViewModel

class AuthorizationFriendListViewModel : BaseViewModel()
