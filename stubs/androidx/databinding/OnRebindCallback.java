// Replaces androidx.databinding.OnRebindCallback of databinding-runtime (not served): told before a
// binding evaluates its expressions (and may stop it), when it was stopped, and after it bound.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {

    /** Returns false to stop this pass; the binding then calls onCanceled. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
