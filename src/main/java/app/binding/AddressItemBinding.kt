/*
 * Binds one address row to a CopyAddressItem: one image view runs the item's copy action when
 * clicked, another takes the item's drawable as its background, and two text views show the
 * address and its chain type. setVariable stores the item and sets dirty bit 0x1, invalidateAll
 * sets bit 0x2, and both request a rebind. executeBindings later takes and clears those bits under
 * the lock and pushes every value when either bit is set. No fields are observed, so a change
 * inside the item shows only after the item is set again or everything is invalidated.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import com.galverex.chat.BR
import viewadapter.BindingAdapters
import app.chat.actions.CopyAddressItem
import binding.BindingCommand
import app.netutil.TextBindingAdapters
import com.galverex.chat.model.bean.BindingAddress

class AddressItemBinding : AbstractViewBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * binding pass reads it.
     */
    var mDirtyFlags: Long = -1L
    val addressView: TextView

    /**
     * Five view slots are mapped from the inflated layout, with no included layouts and no id-only
     * views.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null))

    private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<out Any>) : super(bindingComponent, root, 0, os[3] as AppCompatImageView,
        os[1] as ImageFilterView, os[2] as TextView)
    {
        second.setTag(null)
        third.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        addressView = os[4] as TextView
        addressView.setTag(null)
        first.setTag(null)
        // Tagging the root with this binding lets data-binding lookups find it from the view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Flags are copied and cleared under the lock, so a setVariable that runs during this pass
        // marks the next pass dirty instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var mDrawable: Drawable? = null
        var mBindingAddressAddress: String? = null
        val mBindingAddressChainType: String?
        val mViewModel = viewModel as CopyAddressItem?
        var mViewModelCopyAction: BindingCommand<Any>? = null

        // Mask 3 covers bit 0x1 (item set) and bit 0x2 (invalidateAll); with a null item or a null
        // bindingAddress the values stay null, so the views are cleared rather than keeping old
        // data.
        if ((dirtyFlags and 3) != 0L) {
            val mViewModelBindingAddress: BindingAddress?
            if (mViewModel != null) {
                mViewModelBindingAddress = mViewModel.bindingAddress
                mDrawable = mViewModel.icon
                mViewModelCopyAction = mViewModel.copyAction
            } else {
                mViewModelBindingAddress = null
            }

            if (mViewModelBindingAddress != null) {
                mBindingAddressChainType = mViewModelBindingAddress.chainType
                mBindingAddressAddress = mViewModelBindingAddress.address
            } else mBindingAddressChainType = null
        } else mBindingAddressChainType = null

        if ((dirtyFlags and 3) != 0L) {
            BindingAdapters.bindClick(second as AppCompatImageView, mViewModelCopyAction)
            third.setBackground(mDrawable)
            TextBindingAdapters.bindText(addressView, mBindingAddressAddress)
            TextBindingAdapters.bindText(first as TextView, mBindingAddressChainType)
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
        if (BR.item == variableId) {
            viewModel = variable as CopyAddressItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            notifyPropertyChanged(1)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Always false: this binding registers no observable fields, so no field change can mark it
     * dirty.
     */
    override fun onFieldChange(localFieldId: Int, variable: Any?, bindingComponent: Int): Boolean {
        return false
    }
}
