/*
 * Filters clicks: a null view is ignored, and onLazyClick runs only when clickEnable() returns
 * true.
 */
package com.melsarix.android.lib.utils

import android.view.View

interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.run {
            if (clickEnable()) {
                onLazyClick(v)
            }
        }
    }

    fun onLazyClick(v: View)

}
