/*
 * Binds the change-group-name screen: an included title bar, a save text view and a name edit box,
 * all driven by a ChangeGroupNameViewModel. setVariable stores the view model and flags it, the
 * group info LiveData is observed as local field 0, and executeBindings uses the dirty bits to
 * decide which views to refresh. Edits typed into the box flow back through nameWatcher into the
 * GroupInfo object. The included title binding is kept in step by forwarding invalidation, the
 * lifecycle owner, pending checks and execution to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galverex.chat.BR;
import viewadapter.BindingAdapters;
import app.netutil.TextBindingAdapters;
import com.galverex.chat.R;
import com.galverex.chat.model.bean.GroupInfo;
import com.galverex.chat.viewmodel.ChangeGroupNameViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;

public class ChangeGroupNameBinding extends AbstractViewBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    // writes the edited name back into the view model's group info
    public InverseBindingListener nameWatcher= new InverseBindingListener(){
        @Override
        public void onChange(){
            String groupName= TextBindingAdapters.getText((EditText) secondView);
            ChangeGroupNameViewModel changeGroupNameViewModel= (ChangeGroupNameViewModel)ChangeGroupNameBinding.this.viewModel;
            if(changeGroupNameViewModel!=null){
                LiveData<GroupInfo> liveData= changeGroupNameViewModel.groupInfo;
                if(liveData!=null){
                    GroupInfo groupInfo= liveData.getValue();
                    if(groupInfo!=null){
                        groupInfo.setName(groupName);
                    }
                }
            }
        }
    };
    public final TitleLayoutBinding titleLayout;
    // bit 0: groupInfo, bit 1: viewModel, bit 2: full rebind
    public long dirtyFlags= -1L;

    public ChangeGroupNameBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes,sViewsWithIds));
    }

    private ChangeGroupNameBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (EditText)objects[1], (ImageFilterView)objects[4],
                (TextView)objects[2], 2);
        titleLayout= (TitleLayoutBinding) objects[3];
        if (this.titleLayout != null) {
            setContainedBinding(this.titleLayout);
        }
        ((ConstraintLayout) objects[0]).setTag(null);
        // nameEditText
        ((EditText)secondView).setTag(null);
        // saveText
        ((TextView)firstView).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long mDirtyFlags;
        synchronized (this){
            mDirtyFlags= this.dirtyFlags;
            this.dirtyFlags=0;
        }

        ChangeGroupNameViewModel changeGroupNameViewModel= (ChangeGroupNameViewModel)this.viewModel;
        LiveData<GroupInfo> groupInfo_Name_Get= null;
        BindingCommand backClickBinding=null;

        GroupInfo mGroupInfo= null;
        String groupName= null;

        // Bit 0, 1 or 2 re-reads the group name; the save command is taken only when bit 1 or 2 is
        // set, since a group info change alone leaves it untouched.
        if((mDirtyFlags&7) !=0){
            if((mDirtyFlags&6) !=0){
                if(changeGroupNameViewModel!=null){
                    backClickBinding= changeGroupNameViewModel.saveCommand;
                }
            }
            if(changeGroupNameViewModel!=null){
                groupInfo_Name_Get= changeGroupNameViewModel.groupInfo;
            }
            // Registers the current groupInfo LiveData as local field 0, which is the id
            // onFieldChange routes to onChangeGroupInfo.
            this.updateLiveDataRegistration(0,groupInfo_Name_Get);

            if(groupInfo_Name_Get!=null){
                mGroupInfo= groupInfo_Name_Get.getValue();
            }

            if(mGroupInfo!=null){
                groupName= mGroupInfo.getName();
            }
        }

        // Example: after invalidateAll the flags are 4, so 4&6, 4&7 and 4&4 are all non-zero and
        // every block runs; after a group info change the flags are 1, so only the text under the
        // 7 mask is rewritten, and the title, save command and watcher are left as they were.
        if((mDirtyFlags&6) !=0){
            this.titleLayout.setViewModel(changeGroupNameViewModel);
            BindingAdapters.bindCommand((TextView) firstView,backClickBinding);
        }
        if((mDirtyFlags&7) !=0){
            TextBindingAdapters.setText((EditText) secondView,groupName);
        }
        if((mDirtyFlags&4) !=0){
            // The watcher is attached only on a full rebind (bit 2), so ordinary data changes do
            // not attach it again.
            TextBindingAdapters.bindTextWatcher((EditText) secondView,null,null,null,nameWatcher);
        }

        // Runs the included title binding's pending work in the same pass, after its view model
        // was handed over above.
        this.titleLayout.executePendingBindings();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if(dirtyFlags!=0){
                return true;
            }
        }
        // Pending work in the included title layout also counts, so this returns true even when
        // this binding's own flags are clear.
        if(this.titleLayout.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            dirtyFlags=4;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId){
            case  0 :{
                return  onChangeGroupInfo( ((MutableLiveData)observable),fieldId);
            }
        }
        return false;
    }
    
    private boolean onChangeGroupInfo(MutableLiveData observable,int mFieldId){
        if(mFieldId==BR._all){
            synchronized (this){
                dirtyFlags |=1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included title binding observe its LiveData under the same
        // lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int value, Object viewModel) {
        boolean isBound=false;
        switch (value){

            case BR.viewModel:{
                this.viewModel= (ChangeGroupNameViewModel)viewModel;
                synchronized (this){
                    this.dirtyFlags |=2;
                }
                notifyPropertyChanged(2);
                requestRebind();
                isBound=true;
            }

        }
        return isBound;
    }

    static{
        // Describes the include: the root at index 0 contains one title_layout include whose
        // binding is stored at index 3, which the constructor reads as titleLayout; the view with
        // id titleLayout is mapped to index 4.
        sIncludes= new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,new String[]{"title_layout"},new int[]{3},new int[]{R.layout.title_layout});
        SparseIntArray sparseIntArray= new SparseIntArray();
        sViewsWithIds= sparseIntArray;
        sparseIntArray.put(R.id.titleLayout,4);
    }
}
