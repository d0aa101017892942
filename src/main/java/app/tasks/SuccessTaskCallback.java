/*
 * A TaskCallback that, given a Task whose isComplete() is true, posts a ListenerRunnable built
 * from itself and the task to its executor, but only while successListener is set. An incomplete
 * task or a cleared listener leads to no call. The lock covers only the listener check, so execute
 * runs without it.
 */
package app.tasks;

import androidx.annotation.NonNull;

import app.dispatch.ListenerRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class SuccessTaskCallback<TResult> implements TaskCallback<TResult> {

    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> successListener;

    public SuccessTaskCallback(
            @NonNull Executor executor,
            @NonNull OnSuccessListener<? super TResult> listener
    ) {
        this.executor = executor;
        successListener = listener;
    }


    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (task.isComplete()) {
            synchronized (lock) {
                if (successListener == null) {
                    return;
                }
            }
            executor.execute(new ListenerRunnable(this, task));
        }
    }
}
