package animator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The item animator of a contact list: the default animations without the change cross-fade, so a
 * list rebuilt on every update does not blink.
 */
class ListItemAnimator(val recyclerView: RecyclerView) : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
