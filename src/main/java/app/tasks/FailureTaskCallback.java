/*
 * A TaskCallback that, given a Task whose isComplete() is false, posts a ListenerRunnable built
 * from itself and the task to its executor, but only while failureListener is still set. A
 * complete task leads to no call. The lock covers only the listener check, not the execute call.
 */
package app.tasks;

import androidx.annotation.NonNull;

import app.dispatch.ListenerRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class FailureTaskCallback<TResult> implements TaskCallback<TResult> {

    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public OnFailureListener failureListener;

    public FailureTaskCallback(
            @NonNull Executor executor,
            @NonNull OnFailureListener listener
    ) {
        this.executor = executor;
        failureListener = listener;
    }


    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (!task.isComplete()) {
            synchronized (lock) {
                if (failureListener == null) {
                    return;
                }
            }
            executor.execute(new ListenerRunnable(this, task));
        }
    }
}
