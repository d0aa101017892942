/*
 * Fetches the latest published app version through LanriRio, parses the JSON with Moshi into an
 * AppVersionBean, and compares its galverexVer with the installed versionCode. All of the work
 * runs on Dispatchers.IO, so the results reach the SplashViewModel through postValue, either
 * newVersion carrying the bean or noNewVersion. The top-level function wraps the task as a
 * CoroutineScope body for a launcher.
 */
package app.chat.actions

import android.content.pm.PackageManager
import app.appctx.AppContextHolder
import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanriRio.LanriRio
import com.galverex.chat.model.bean.AppVersionBean
import com.galverex.chat.viewmodel.SplashViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AppVersionCheckTask(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val appBean = LanriRio.androidApkVersion()
            val type = object : TypeToken<AppVersionBean>() {}.type
            val adapter = MoshiHolder.moshiBuild.adapter<AppVersionBean>(type)
            val doc = adapter.fromJson(appBean)
            // Defaults to 1, so a failed package lookup compares the server version against 1
            // instead of aborting.
            var ver = 1
            try {
                val packageInfo = AppContextHolder.context().packageManager.getPackageInfo(AppContextHolder.context().packageName, 0)
                // For example, if galverexVer is 12 and versionCode is 11, newVersion is posted. If
                // both are 11, noNewVersion is posted.
                ver = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // A null parse result counts as no update, the same as an equal or older server
            // version.
            if (null == doc || doc.galverexVer <= ver) {
                viewModel.noNewVersion.postValue(Any())
            } else {
                viewModel.newVersion.postValue(doc)
            }
        }
    }
}

/**
 * The launchable form: callers hand AppVersionCheckTask(viewModel, null) to a coroutine launcher as the body.
 */
fun AppVersionCheckTask(viewModel: SplashViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { AppVersionCheckTask(viewModel)() }
