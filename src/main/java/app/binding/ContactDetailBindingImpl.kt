/*
 * Binds the contact-detail screen to a ContactDetailViewModel and an included title layout,
 * observing seven LiveData values (nickname, showAddButton, remark, hideBlockIcon, name, avatar,
 * displayId) in slots 0–6. A change in a slot reaches onFieldChange and sets that slot's dirty bit
 * (0x1 to 0x40); setting the view model sets 0x80 and invalidateAll sets 0x100. executeBindings
 * then re-reads only the values whose masks are hit, pushes them into the views, and runs the
 * included binding's pending work in the same pass. The nickname and remark inputs are two-way:
 * their text watchers write typed text back into the matching LiveData.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galverex.chat.BR
import viewadapter.BindingAdapters
import adapter.LongClickListenerAdapter
import binding.BindingCommand
import titlebar.TitleLayoutBinding
import app.netutil.TextBindingAdapters
import com.galverex.chat.R
import com.galverex.chat.view.ClearEditText
import com.galverex.chat.viewmodel.ContactDetailViewModel

open class ContactDetailBindingImpl : ContactDetailBinding {

    /**
     * Bits 0x1–0x40 track the seven LiveData slots, 0x80 the view model and 0x100 a full
     * invalidation; the -1 start value is replaced by 0x100 when the constructor calls
     * invalidateAll.
     */
    var mDirtyFlags = -1L
    /**
     * Binding of the included title layout; it gets this binding's view model, lifecycle owner,
     * invalidation and pending-binding checks.
     */
    val mboundView01: TitleLayoutBinding
    val blockIcon: ImageView
    val avatarView: ImageView

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds))


    companion object {

        // Seventeen view slots, 0 to 16, are mapped for this layout.
        val sIncludes = ViewDataBinding.IncludedLayouts(17)

        val sViewsWithIds = SparseIntArray()

        init {
            // The root (slot 0) includes title_layout, whose binding is placed in slot 12 of the
            // mapped array.
            sIncludes.setIncludes(0, arrayOf("title_layout"),
                intArrayOf(12), intArrayOf(R.layout.title_layout))
            // Views that have ids but no bound expressions still get slots 13 to 16, so the
            // constructor can pass them to the superclass.
            sViewsWithIds.put(R.id.viewLine, 13)
            sViewsWithIds.put(R.id.divLine1, 14)
            sViewsWithIds.put(R.id.tvCaption, 15)
            sViewsWithIds.put(R.id.blacklistDivider, 16)
        }
    }

    /**
     * The 7 matches the seven LiveData registration slots 0–6 used by executeBindings and
     * onFieldChange.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<out Any>) : super(
        bindingComponent, root, 7, os[6] as ImageView, os[1] as ImageFilterView, os[16] as TextView, os[5] as ImageView, os[3] as TextView,
        os[14] as View, os[2] as TextView, os[7] as ClearEditText, os[8] as EditText, os[15] as TextView, os[9] as Button,
        os[13] as View, os[10] as Button
    ) {

        backImage.setTag(null)
        avatarImage.setTag(null)
        moreImage.setTag(null)
        nameText.setTag(null)
        mboundView01 = os[12] as TitleLayoutBinding
        // Marks this binding as the container of the included one, so a rebind the title layout
        // requests is routed through this binding.
        setContainedBinding(mboundView01)
        (os[0] as ConstraintLayout).setTag(null)
        blockIcon = os[11] as ImageView
        blockIcon.setTag(null)
        avatarView = os[4] as ImageView
        avatarView.setTag(null)
        idText.setTag(null)
        searchInput.setTag(null)
        remarkInput.setTag(null)
        sendButton.setTag(null)
        addButton.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Flags are copied and cleared under the lock; a LiveData change that lands during this
        // pass sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var mViewModelCopyAddressCommand: BindingCommand<Any>? = null
        var mViewModelChatCommand: BindingCommand<Any>? = null
        var mViewModelMenuCommand: BindingCommand<Any>? = null
        var mViewModelCopyIdCommand: BindingCommand<Any>? = null
        var mViewModelRenewCommand: BindingCommand<Any>? = null
        var mViewModelNoopCommand: BindingCommand<Any>? = null
        var mViewModelNicknameValue: String? = null
        var mViewModelRemarkValue: String? = null
        var mViewModelNameValue: String? = null
        var mViewModelDisplayIdValue: String? = null
        var mViewModelAvatarValue: Drawable? = null
        var mViewModelShowAddButton: LiveData<*>? = null
        var mViewModelShowAddButtonValue: Boolean? = null
        var mViewModelShowAddButtonUnboxed = false
        var notHideBlockIcon = false

        val mViewModel: ContactDetailViewModel? = this.viewModel

        // 0x1ff is the union of bits 0x1–0x100. Every sub-mask below includes 0x180, so a new view
        // model or a full invalidation re-reads every value, while a single LiveData change
        // re-reads only its own value.
        if ((dirtyFlags and 0x1ffL) != 0L) {

            if ((dirtyFlags and 0x181L) != 0L) {
                val mViewModelNickname: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelNickname = mViewModel.nickname
                } else mViewModelNickname = null

                // Registering again after the view model changes moves the slot-0 observer to the
                // new LiveData; a null LiveData unregisters the slot.
                updateLiveDataRegistration(0, mViewModelNickname)

                if (mViewModelNickname != null) mViewModelNicknameValue = mViewModelNickname.value as String?
            }

            // Commands are plain properties, not LiveData, so they are read only when the view
            // model is set or everything is invalidated.
            if ((dirtyFlags and 0x180L) != 0L) {

                if (mViewModel != null) {
                    mViewModelCopyAddressCommand = mViewModel.copyAddressCommand
                    mViewModelChatCommand = mViewModel.chatCommand
                    mViewModelCopyIdCommand = mViewModel.copyIdCommand
                    mViewModelMenuCommand = mViewModel.menuCommand
                    mViewModelNoopCommand = mViewModel.noopCommand
                    mViewModelRenewCommand = mViewModel.renewCommand
                }
            }

            if ((dirtyFlags and 0x182L) != 0L) {
                if (mViewModel != null) {
                    mViewModelShowAddButton = mViewModel.showAddButton
                } else mViewModelShowAddButton = null

                updateLiveDataRegistration(1, mViewModelShowAddButton)

                // safeUnbox turns a null Boolean into false, so a missing showAddButton value
                // hides the add button.
                if (mViewModelShowAddButton != null) mViewModelShowAddButtonValue = mViewModelShowAddButton.value as Boolean?
                mViewModelShowAddButtonUnboxed = ViewDataBinding.safeUnbox(mViewModelShowAddButtonValue)
            }

            if ((dirtyFlags and 0x184L) != 0L) {
                val mViewModelRemark: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelRemark = mViewModel.remark
                } else mViewModelRemark = null
                updateLiveDataRegistration(2, mViewModelRemark)

                if (mViewModelRemark != null) mViewModelRemarkValue = mViewModelRemark.value as String?
            }

            // 0x18a adds the showAddButton bit 0x2 to the hideBlockIcon bit 0x8 because the block
            // icon's visibility depends on both values.
            if ((dirtyFlags and 0x18aL) != 0L) {
                val mViewModelHideBlockIcon: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelHideBlockIcon = mViewModel.hideBlockIcon
                } else mViewModelHideBlockIcon = null
                updateLiveDataRegistration(3, mViewModelHideBlockIcon)

                // A null hideBlockIcon unboxes to false, which counts as not hidden.
                notHideBlockIcon = !ViewDataBinding.safeUnbox(
                    if (mViewModelHideBlockIcon != null) mViewModelHideBlockIcon.value as Boolean? else null
                )

                // 0x400 and 0x200 are local branch bits above the stored ones: 0x400 asks for
                // showAddButton to be read below, and 0x200 records that it is not needed.
                if ((dirtyFlags and 0x18aL) != 0L) {
                    if (notHideBlockIcon) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
            }

            if ((dirtyFlags and 0x190L) != 0L) {
                val mViewModelName: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelName = mViewModel.name
                } else mViewModelName = null
                updateLiveDataRegistration(4, mViewModelName)

                if (mViewModelName != null) mViewModelNameValue = mViewModelName.value as String?
            }

            if ((dirtyFlags and 0x1a0L) != 0L) {
                val mViewModelAvatar: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelAvatar = mViewModel.avatar
                } else mViewModelAvatar = null
                updateLiveDataRegistration(5, mViewModelAvatar)

                if (mViewModelAvatar != null) mViewModelAvatarValue = mViewModelAvatar.value as Drawable?
            }

            if ((dirtyFlags and 0x1c0L) != 0L) {
                val mViewModelDisplayId: LiveData<*>?
                if (mViewModel != null) {
                    mViewModelDisplayId = mViewModel.displayId
                } else mViewModelDisplayId = null
                updateLiveDataRegistration(6, mViewModelDisplayId)

                if (mViewModelDisplayId != null) mViewModelDisplayIdValue = mViewModelDisplayId.value as String?
            }
        }

        // Needed when only hideBlockIcon changed. Example: dirty is 0x8, so the 0x182 block was
        // skipped; hideBlockIcon is false, which sets 0x400; here showAddButton is fetched and
        // unboxed, and a true value makes the block icon visible.
        if ((dirtyFlags and 0x400L) != 0L) {
            if (mViewModel != null) {
                mViewModelShowAddButton = mViewModel.showAddButton
            }
            updateLiveDataRegistration(1, mViewModelShowAddButton)

            mViewModelShowAddButtonUnboxed = ViewDataBinding.safeUnbox(
                if (mViewModelShowAddButton != null) mViewModelShowAddButton.value as Boolean? else mViewModelShowAddButtonValue
            )
        }
        // The block icon is shown only while hideBlockIcon is false and showAddButton is true
        val mViewModelBlockVisibility = if ((dirtyFlags and 0x18aL) != 0L) {
            if (notHideBlockIcon) mViewModelShowAddButtonUnboxed else false
        } else false


        if ((dirtyFlags and 0x180L) != 0L) {
            // Click handlers depend only on the view model, so they are rebound under 0x180; both
            // the back and more images run menuCommand.
            BindingAdapters.bindClick(backImage, mViewModelMenuCommand)
            BindingAdapters.bindClick(avatarImage, mViewModelNoopCommand)
            BindingAdapters.bindClick(moreImage, mViewModelMenuCommand)
            nameText.setOnLongClickListener(LongClickListenerAdapter(mViewModelCopyIdCommand))
            // The included title layout receives the same view model.
            mboundView01.setViewModel(mViewModel)
            BindingAdapters.bindClick(avatarView, mViewModelCopyAddressCommand)
            BindingAdapters.bindClick(sendButton, mViewModelChatCommand)
            BindingAdapters.bindClick(addButton, mViewModelRenewCommand)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) avatarImage.setBackground(mViewModelAvatarValue)
        if ((dirtyFlags and 0x190L) != 0L) TextBindingAdapters.bindText(nameText, mViewModelNameValue)
        if ((dirtyFlags and 0x18aL) != 0L) {
            BindingAdapters.bindVisible(blockIcon, mViewModelBlockVisibility)
        }
        if ((dirtyFlags and 0x1c0L) != 0L) {
            TextBindingAdapters.bindText(idText, mViewModelDisplayIdValue)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            TextBindingAdapters.bindText(searchInput, mViewModelNicknameValue)
        }
        // Text watchers are attached only on a full invalidation (0x100): their listeners look up
        // the view model when the text changes, so a new view model needs no new watcher.
        if ((dirtyFlags and 0x100L) != 0L) {

            TextBindingAdapters.bindTextWatcher(searchInput, null, null, null, nameAttrChanged)
            TextBindingAdapters.bindTextWatcher(remarkInput, null, null, null, remarkAttrChanged)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextBindingAdapters.bindText(remarkInput, mViewModelRemarkValue)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            BindingAdapters.bindVisible(addButton, mViewModelShowAddButtonUnboxed)
        }
        // Runs the included layout's pending bindings in this pass, so the title updates together
        // with this screen.
        mboundView01.executePendingBindings()
    }

    /**
     * Reports pending work if this binding has dirty bits or the included title binding has its
     * own pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        // The included binding is invalidated too, so a full refresh also redraws the title.
        mboundView01.invalidateAll()


        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1 shl n
     * (slot 3 sets 0x8). Only whole-value changes (BR._all) count; returning true reports the
     * binding as dirty, and false leaves the flags unchanged.
     */
    override fun onFieldChange(localFieldId: Int, variable: Any?, bindingComponent: Int): Boolean {
        when (localFieldId) {
            0 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
            1 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
            2 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
            3 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
            4 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
            5 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
            6 -> {
                variable as MutableLiveData<*>?
                if (bindingComponent != BR._all) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * The included binding gets the same owner, so its LiveData is observed on the same lifecycle.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        mboundView01.setLifecycleOwner(owner)
    }

    /**
     * Only BR.viewModel is accepted. It sets bit 0x80, which every sub-mask in executeBindings
     * includes, so all values, commands and LiveData registrations are refreshed for the new
     * model.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            viewModel = variable as ContactDetailViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Inverse listener for searchInput: it reads the field's text and writes it into the view
     * model's nickname LiveData; nothing is written when the view model or that LiveData is null.
     */
    val nameAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val nameString = TextBindingAdapters.readText(searchInput)
            val nameSource = viewModel
            if (nameSource != null) {
                val name = nameSource.nickname
                name?.value = nameString
            }
        }
    }

    /**
     * Same path for remarkInput, writing into the remark LiveData.
     */
    val remarkAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val remarkString = TextBindingAdapters.readText(remarkInput)
            val remarkSource = viewModel
            if (remarkSource != null) {
                val remark = remarkSource.remark
                remark?.value = remarkString
            }
        }
    }
}
