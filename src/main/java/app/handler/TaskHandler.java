package app.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the task callbacks, on the looper given.
 */
public class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }
}
