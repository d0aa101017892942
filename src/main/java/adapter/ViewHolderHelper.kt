package adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Finds (and caches) the views of one list row by id and sets their text and visibility.
 */
open class ViewHolderHelper(val parent: ViewGroup?, val convertView: View) {

    private val views = SparseArray<View>()

    /** The row's position in its adapter. */
    var position: Int = 0

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence?): ViewHolderHelper {
        getView<TextView>(viewId).text = text
        return this
    }

    fun setVisibility(viewId: Int, visibility: Int): ViewHolderHelper {
        getView<View>(viewId).visibility = visibility
        return this
    }
}
