package app.tasks;

import androidx.annotation.NonNull;

/**
 * Single-method callback that CallbackQueue.drain calls with the task being dispatched.
 */
public interface TaskCallback<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
