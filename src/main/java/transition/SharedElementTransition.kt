package transition

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityOptionsCompat

/**
 * Shared-element transitions under the name (and package) some screens use: the options that
 * carry [sharedElement] over to the next screen under [sharedElementName].
 */
object SharedElementTransition {
    @JvmStatic
    fun create(activity: Activity, sharedElement: View, sharedElementName: String): ActivityOptionsCompat =
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName)
}
