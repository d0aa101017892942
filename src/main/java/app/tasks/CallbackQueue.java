/*
 * Keeps the callbacks waiting on a Task in a lazily created FIFO queue and runs them in order.
 * Only one drain runs at a time: it takes each callback under the lock but calls it outside, so a
 * callback may enqueue more, and the same loop runs those too.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class CallbackQueue<TResult> {

    public final Object lock = new Object();

    @GuardedBy("mLock")
    public Queue<TaskCallback<TResult>> pendingCallbacks;

    @GuardedBy("mLock")
    public boolean draining;


    public final void enqueue(@NonNull TaskCallback<TResult> callback) {
        synchronized (lock) {
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayDeque<>();
            }
            pendingCallbacks.add(callback);
        }
    }


    public final void drain(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // A drain before the first enqueue, or during another drain, returns at once.
            if (pendingCallbacks == null || draining) {
                return;
            }
            draining = true;
        }
        while (true) {
            TaskCallback<TResult> taskCallback;
            synchronized (lock) {
                taskCallback = pendingCallbacks.poll();
                if (taskCallback == null) {
                    draining = false;
                    return;
                }
            }
            taskCallback.onComplete(task);
        }
    }
}
