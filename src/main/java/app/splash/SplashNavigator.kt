package app.splash

import android.content.Intent
import androidx.lifecycle.Observer
import com.galverex.chat.ui.activity.splash.SplashActivity
import com.galverex.chat.ui.activity.unlock.UnLockActivity

/**
 * Opens the screen the splash routes to (guide, unlock or main) and closes the splash. The unlock
 * screen opened from here may not be left with back ("forbidden_return").
 */
class SplashNavigator(val activity: SplashActivity) : Observer<Class<*>> {

    override fun onChanged(target: Class<*>) {
        val intent = Intent(activity, target)
        if (target == UnLockActivity::class.java) {
            intent.putExtra("forbidden_return", true)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
