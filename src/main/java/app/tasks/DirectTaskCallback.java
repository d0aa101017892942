/*
 * A TaskCallback holding an executor and a TaskListener. Its onComplete throws
 * NullPointerException for a null task and otherwise returns without calling the executor or the
 * listener.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class DirectTaskCallback<TResult> implements TaskCallback<TResult> {

    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public TaskListener listener;

    public DirectTaskCallback(
            @NonNull Executor executor,
            @NonNull TaskListener listener
    ) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        Objects.requireNonNull(task);
    }
}
