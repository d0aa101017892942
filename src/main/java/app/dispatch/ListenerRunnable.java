package app.dispatch;

import app.tasks.Task;
import app.tasks.TaskCallback;

/**
 * Posted by a task callback to its executor once the task reaches the callback's outcome. The
 * listener interfaces declare no methods, so there is nothing to call on them: running it only
 * marks the delivery point.
 */
public final class ListenerRunnable implements Runnable {
    public final TaskCallback<?> callback;
    public final Task<?> task;

    public ListenerRunnable(TaskCallback<?> callback, Task<?> task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
    }
}
