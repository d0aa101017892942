package appctx

import android.content.Context
import app.appctx.AppContextHolder

/**
 * The application context (app.appctx.AppContextHolder's), under the name some tasks import it by.
 */
fun context(): Context = AppContextHolder.context()
