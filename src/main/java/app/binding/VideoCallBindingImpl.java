/*
 * Binds the video call screen: five LiveData values of the view model (name, info, hint, ask text,
 * avatar) fill four texts and a background, and six click commands are attached to buttons. Each
 * LiveData has its own local field slot and dirty bit, 0x1 to 0x10. Bit 0x20 marks a new view
 * model and 0x40 a full invalidation. onFieldChange and setVariable set these bits.
 * executeBindings clears them, re-registers each LiveData it reads and updates only the views
 * whose mask matches.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.VideoCallViewModel;
import com.lkl.opengl.MyGLSurfaceView;

import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import viewadapter.BindingAdapters;

public class VideoCallBindingImpl extends VideoCallBinding  {

    public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

    static {
        // Slots 12 to 20 are found by these ids; the other slots are tagged views in the layout.
        VIEW_INDEX_MAP.put(2131297120, 12);
        VIEW_INDEX_MAP.put(2131297119, 13);
        VIEW_INDEX_MAP.put(2131297121, 14);
        VIEW_INDEX_MAP.put(2131296572, 15);
        VIEW_INDEX_MAP.put(2131296986, 16);
        VIEW_INDEX_MAP.put(2131297136, 17);
        VIEW_INDEX_MAP.put(2131296773, 18);
        VIEW_INDEX_MAP.put(2131296881, 19);
        VIEW_INDEX_MAP.put(2131296343, 20);
    }

    /**
     * Holds -1 until invalidateAll replaces it with 0x40 in the constructor.
     */
    public long mDirtyFlags = -1L;

    public final TextView nameText;

    // The base class's views under the names this binding reads them by.
    public final TextView askTextView = callTimeText;
    /**
     * Instance initializers run right after super(...) returns and before the rest of the
     * constructor body. Each alias therefore copies the superclass field's value at that moment,
     * and later changes to those fields are not reflected.
     */
    public final ImageFilterView offerButton = blurredAvatar;
    public final TextView infoView = subtitleText;
    public final ImageView handshakeButton = switchCameraButton;
    public final ImageView rightButton = speakerButton;
    public final ImageView busyButton = hangUpButton;
    public final TextView hintView = hintText;

    public VideoCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots and no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, VIEW_INDEX_MAP));
    }

    // the views are mapped once and then handed to the superclass
    private VideoCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 gives one observed slot to each LiveData. The views go to the
        // superclass in its parameter order, not slot order.
        super(bindingComponent, root, 5,
                (TextView) bindings[4],
                (ImageView) bindings[9],
                (TextView) bindings[20],
                (ImageFilterView) bindings[3],
                (ImageView) bindings[2],
                (MyGLSurfaceView) bindings[15],
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[18],
                (ImageView) bindings[8],
                (TextView) bindings[19],
                (ImageView) bindings[1],
                (ImageView) bindings[10],
                (TextView) bindings[11],
                (SurfaceView) bindings[16],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[17]);

        // Tags used during mapping are cleared on every view this binding owns, including the root
        // at slot 0.
        this.askTextView.setTag(null);
        this.answerButton.setTag(null);
        this.avatarView.setTag(null);
        this.muteButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 5 is the only mapped view that the superclass does not take.
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.offerButton.setTag(null);
        this.infoView.setTag(null);
        this.handshakeButton.setTag(null);
        this.rightButton.setTag(null);
        this.busyButton.setTag(null);
        this.hintView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so all views are refreshed.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        MutableLiveData liveData;
        switch (localFieldId) {
            case 0:
                liveData = (MutableLiveData) object;
                // Only whole-value notifications (BR._all) count. Slot n sets bit 1 << n, so slot
                // 4 sets 0x10.
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (VideoCallBindingImpl.this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                liveData = (MutableLiveData) object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (VideoCallBindingImpl.this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            case 2:
                liveData = (MutableLiveData) object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (VideoCallBindingImpl.this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            case 3:
                liveData = (MutableLiveData) object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (VideoCallBindingImpl.this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            case 4:
                liveData = (MutableLiveData) object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (VideoCallBindingImpl.this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object data) {
        boolean variableSet = true;
        // Any other variable id is refused by returning false.
        if (BR.viewModel == i) {
            viewModel = (VideoCallViewModel) data;
            synchronized (this) {
                // 0x20 appears in every mask below, so a new model refreshes all values and
                // commands.
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so later notifications mark bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        VideoCallViewModel model = viewModel;
        BindingCommand<Object> rightCommand = null;
        BindingCommand<Object> answerCommand = null;
        BindingCommand<Object> muteCommand = null;
        BindingCommand<Object> handshakeCommand = null;
        BindingCommand<Object> busyCommand = null;
        BindingCommand<Object> offerCommand = null;
        String nameValue = null;
        String infoValue = null;
        String hintValue = null;
        String askTextValue = null;
        Drawable avatarValue = null;

        // 0x7f covers all seven bits, so any pending change enters this block.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // Commands are read only on a model change or a full change, and only when a model is
            // present; otherwise they stay null.
            if ((dirtyFlags & 0x60L) != 0L && model != null) {
                rightCommand = model.rightCommand;
                answerCommand = model.answerCommand;
                muteCommand = model.muteCommand;
                handshakeCommand = model.handshakeCommand;
                busyCommand = model.busyCommand;
                offerCommand = model.offerCommand;
            }
            // Each mask is that LiveData's own bit plus 0x60. Example: a name change alone gives
            // flags 0x1. Then 0x1 & 0x61 matches here, while 0x62, 0x64, 0x68, 0x70 and 0x60 do
            // not, so only nameText is rewritten.
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData name = model != null ? model.name : null;
                // Re-registers slot 0 to the current LiveData, or to null when there is no model,
                // so later name changes arrive through onFieldChange.
                updateLiveDataRegistration(0, name);
                if (name != null) {
                    // With no model or no LiveData the value stays null, and that null is what
                    // gets applied below.
                    nameValue = (String) name.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData info = model != null ? model.info : null;
                updateLiveDataRegistration(1, info);
                if (info != null) {
                    infoValue = (String) info.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData hint = model != null ? model.hint : null;
                updateLiveDataRegistration(2, hint);
                if (hint != null) {
                    hintValue = (String) hint.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData askText = model != null ? model.askText : null;
                updateLiveDataRegistration(3, askText);
                if (askText != null) {
                    askTextValue = (String) askText.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                LiveData avatar = model != null ? model.avatar : null;
                updateLiveDataRegistration(4, avatar);
                if (avatar != null) {
                    // A null value removes the avatar view's background when it is applied below.
                    avatarValue = (Drawable) avatar.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextBindingAdapters.setText(askTextView, askTextValue);
        }
        // When the model is null, every button here is bound with a null command.
        if ((dirtyFlags & 0x60L) != 0L) {
            BindingAdapters.onClickCommand(answerButton, answerCommand);
            BindingAdapters.onClickCommand(muteButton, muteCommand);
            BindingAdapters.onClickCommand(offerButton, offerCommand);
            BindingAdapters.onClickCommand(handshakeButton, handshakeCommand);
            BindingAdapters.onClickCommand(rightButton, rightCommand);
            BindingAdapters.onClickCommand(busyButton, busyCommand);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            // The value goes to the view's background rather than to an image.
            avatarView.setBackground(avatarValue);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            TextBindingAdapters.setText(nameText, nameValue);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextBindingAdapters.setText(infoView, infoValue);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            TextBindingAdapters.setText(hintView, hintValue);
        }
    }

}
