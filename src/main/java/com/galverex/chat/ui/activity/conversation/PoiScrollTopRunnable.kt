/*
 * Scrolls the POI list of the owner's outer activity to position zero, the same as
 * PoiScrollRunnable. The only difference is that the owner is stored through an init block.
 */
package com.galverex.chat.ui.activity.conversation

import com.galverex.chat.R
import com.lqr.recyclerview.LQRRecyclerView

internal class PoiScrollTopRunnable(owner: LocationActivity.PoiListener) :
    Runnable {
    private val owner: LocationActivity.PoiListener

    init {
        this.owner = owner
    }

    override fun run() {
        owner.outer.findViewById<LQRRecyclerView>(R.id.rvPOI)
            .scrollToPosition(0)
    }
}
