/*
 * Holds a completion flag and a result under one lock, together with a CallbackQueue. dispatch
 * hands the task to that queue only once complete is true, so callbacks reached that way see a
 * finished task. getResult requires completion, and throwIfCompleted throws when the task is
 * already complete.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class Task<TResult> {

    public final Object lock = new Object();

    public final CallbackQueue<TResult> callbacks = new CallbackQueue<>();

    @GuardedBy("mLock")
    public boolean complete;

    @GuardedBy("mLock")
    public TResult result;


    @Nullable
    public final Exception getException() {
        synchronized (this.lock) {
            return null;
        }
    }


    /**
     * Preconditions.checkState throws IllegalStateException with "Task is not yet complete" while
     * complete is false.
     */
    public final TResult getResult() {
        synchronized (this.lock) {
            Preconditions.checkState(this.complete, "Task is not yet complete");
            return this.result;
        }
    }

    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    @GuardedBy("mLock")
    public final void throwIfCompleted() {
        if (this.complete) {
            int errorCode = TaskCompletionException.DEFAULT_ERROR_CODE;
            boolean complete;
            synchronized (this.lock) {
                complete = this.complete;
            }
            IllegalStateException duplicateTaskCompletionException;
            if (complete) {
                getException();
                // Example: a completed task whose result is 42 throws with the message "Complete
                // with: result 42"; a null result gives "result null".
                duplicateTaskCompletionException = new TaskCompletionException(
                        "Complete with: ".concat(isComplete() ? "result ".concat(String.valueOf(getResult())) : "unknown issue"), null);
            } else {
                duplicateTaskCompletionException = new IllegalStateException(
                        "DuplicateTaskCompletionException can only be created from completed Task.");
            }
            throw duplicateTaskCompletionException;
        }
    }

    public final void dispatch() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        // The task's lock is released before draining, so callbacks run without it held.
        callbacks.drain(this);
    }
}
