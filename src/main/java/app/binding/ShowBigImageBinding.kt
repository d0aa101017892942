/*
 * Binds the full-size image screen to a ShowBigImageViewModel, whose one bound member is a
 * long-click command on the photo view. The dirty bits are 0x1 for a new view model and 0x2 for
 * invalidateAll, and both fall in the single 0x3 group handled by executeBindings. The base class
 * gets 0 LiveData slots and onFieldChange always returns false, so only setVariable and
 * invalidateAll cause a rebind.
 */
package app.binding

import adapter.LongClickListenerAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowBigImageViewModel
import com.github.chrisbanes.photoview.PhotoView
import binding.BindingCommand

/** The Databinding.  */
class ShowBigImageBinding private constructor(
    component: DataBindingComponent,
    view: View,
    bindings: Array<Any?>
) : ContentBindingBase(component, view, 0, bindings[2] as ProgressBar?, bindings[1] as PhotoView?) {
    var mDirtyFlags: Long = -1

    // The base class's view model and views, under the names this binding reads them by.
    private var mViewModel: Any?
        get() = viewModel
        set(value) { viewModel = value }
    private val photoView: View get() = secondaryView as View

    /**
     * mapBindings fills 3 slots with no included layouts: the progress bar goes into slot 2 by its
     * id, and slots 0 and 1 hold the root and the photo view.
     */
    constructor(component: DataBindingComponent, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds)
    )

    /**
     * Reads the bits under the lock; any set bit means a pass is pending.
     */
    override fun hasPendingBindings(): Boolean {
        return if (synchronized(this) {
                mDirtyFlags
            } != 0L) {
            true
        } else {
            false
        }
    }

    /**
     * Replaces the bits with 0x2, which the 0x3 mask covers, so the long-click listener is
     * reapplied on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Accepts only BR.viewModel; a non-null object of another type throws ClassCastException at
     * the cast, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            mViewModel = variable as ShowBigImageViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(2)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * With no view model the command stays null, and passing null removes any earlier long-click
     * listener.
     */
    override fun executeBindings() {
        var viewModelLongClickCommand: BindingCommand<Any>? = null
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel as ShowBigImageViewModel?
        if (dirtyFlags and 0x3L != 0L) {
            if (viewModel != null) {
                viewModelLongClickCommand = viewModel.longClickCommand
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.photoView.setOnLongClickListener(viewModelLongClickCommand?.let { LongClickListenerAdapter(it) })
        }
    }

    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds =
                SparseIntArray()
            sViewsWithIds.put(R.id.progressBar, 2)
        }
    }

    /**
     * Clears the tags on the root and the photo view, links the root to this binding, and
     * schedules the first pass through invalidateAll.
     */
    init {
        mDirtyFlags = -1L
        val status: ConstraintLayout = bindings[0] as ConstraintLayout
        status.tag = null
        photoView.tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }
}
