package app.tasks;

import android.os.Looper;

import app.handler.TaskHandler;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    public static final Executor MAIN_THREAD_EXECUTOR;

    static {
        // the handler is created on the main looper but not kept
        new TaskHandler(Looper.getMainLooper());
        // Created once, when this class is first loaded, and shared by all callers.
        MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    }
}
