/*
 * Runnable that scrolls the owner activity's POI list back to its first item each time it runs.
 */
package com.galverex.chat.ui.activity.conversation

import com.galverex.chat.R
import com.lqr.recyclerview.LQRRecyclerView

internal class PoiScrollRunnable(private val owner: LocationActivity.PoiListener) :
    Runnable {
    override fun run() {
        // The list view is looked up by id on every run rather than being cached.
        owner.outer.findViewById<LQRRecyclerView>(R.id.rvPOI)
            .scrollToPosition(0)
    }
}
