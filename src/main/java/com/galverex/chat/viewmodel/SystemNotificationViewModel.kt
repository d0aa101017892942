package com.galverex.chat.viewmodel

import com.melsarix.android.lib.base.BaseViewModel

/**
 * System notification page: the web page and its downloads are handled by the activity; the
 * title bar shows [text].
 */
class SystemNotificationViewModel : BaseViewModel()
