package app.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.handler.TaskHandler;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread, in posting order.
 */
final class MainThreadExecutor implements Executor {
    private final Handler handler = new TaskHandler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
