package component

import app.appctx.AppContextHolder
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.utils.SharedPref
import java.io.File

/**
 * Start-up configuration the splash screen routes with; AppConfigFactory builds it and
 * SplashViewModelFactory hands it to SplashViewModel.
 */
class AppComponent {

    /**
     * The splash screen stays at least this long, in milliseconds.
     */
    val splashDelay = 2000L

    /**
     * The same pref the guide's start button clears (GuidePageViewModel.fistInstall), so it is
     * true until the guide has been passed once.
     */
    var firstInstall: Boolean by SharedPref(AppContextHolder.getApplication(), "key_is_fast_install", true, commit = true)

    /**
     * A wallet was created or imported on this device: its encrypted file exists.
     */
    fun hasWallet(): Boolean =
        File(WalletHelper.getWalletFilePath(AppContextHolder.getApplication())).exists()
}
