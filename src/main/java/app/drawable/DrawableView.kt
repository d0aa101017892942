/*
 * A drawable callback that can also expose its target view, which may be null.
 */
package app.drawable

import android.view.View

interface DrawableView<T: View> : DrawableCallback {
    fun getView() : T?
}
