package app.chat.send

import android.content.Context
import app.appctx.AppContextHolder

/**
 * The application context, as the senders of this package read their strings through it.
 */
internal fun context(): Context = AppContextHolder.context()
