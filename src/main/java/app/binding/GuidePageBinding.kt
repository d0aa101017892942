/*
 * Binds the guide screen to a GuidePageViewModel: a text view runs the start command when clicked,
 * and the ViewPager reports page changes to the view-pager command through a PageChangeListener.
 * setVariable sets dirty bit 0x1 and invalidateAll sets bit 0x2; executeBindings rebinds both
 * handlers when either bit is set. No fields are observed, so the commands are read again only
 * when the view model is set or everything is invalidated.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.galverex.chat.BR
import viewadapter.BindingAdapters
import binding.BindingCommand
import app.pager.PageChangeListener
import viewpager.ViewPagerDataWrapper
import com.galverex.chat.R
import com.galverex.chat.viewmodel.GuidePageViewModel
import com.rd.PageIndicatorView

class GuidePageBinding : AbstractViewBinding {

    var mDirtyFlags: Long = -1L

    /**
     * Holds the listener added in the last binding pass, so the next pass can detach it.
     */
    private var pageChangeListener: PageChangeListener? = null

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds))

    companion object {

        // The page indicator has an id but no bindings; mapping it to slot 3 still places it in
        // the array passed to the superclass, and its tag is not reset.
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.pageIndicatorView, 3)
        }
    }

    private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<out Any>) : super(bindingComponent, root, 0, os[2] as TextView, os[3] as PageIndicatorView, os[1] as ViewPager)
    {

        (os[0] as ConstraintLayout).setTag(null)
        first.setTag(null)
        third.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setVariable during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel as GuidePageViewModel?
        val pageChangeCommand: BindingCommand<ViewPagerDataWrapper>?
        val clickCommand: BindingCommand<Any>?

        if ((dirtyFlags and 0x3) != 0L) {
            // With a null view model both commands stay null, so the click binding and the page
            // listener receive null.
            if (viewModel != null) {
                pageChangeCommand = viewModel.viewPagerCommand
                clickCommand = viewModel.startCommand
            } else {
                pageChangeCommand = null
                clickCommand = null
            }
        } else {
            pageChangeCommand = null
            clickCommand = null
        }

        if ((dirtyFlags and 0x3) != 0L) {
            BindingAdapters.bindClick(first as TextView, clickCommand)
            // The previous listener is removed before a new one is added; without this each rebind
            // would leave another listener on the same ViewPager, and a page change would run old
            // commands as well.
            pageChangeListener?.let { (thirdView as ViewPager).removeOnPageChangeListener(it) }
            val listener = PageChangeListener(pageChangeCommand, null, null)
            (thirdView as ViewPager).addOnPageChangeListener(listener)
            pageChangeListener = listener
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            viewModel = variable as GuidePageViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Always false: no observable fields are registered here.
     */
    override fun onFieldChange(localFieldId: Int, variable: Any?, bindingComponent: Int): Boolean {
        return false
    }
}
