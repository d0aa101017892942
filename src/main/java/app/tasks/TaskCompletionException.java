package app.tasks;

/**
 * IllegalStateException thrown by Task.throwIfCompleted; the constructor keeps the message and
 * passes a null cause.
 */
public final class TaskCompletionException extends IllegalStateException {

    public static final int DEFAULT_ERROR_CODE;

    static {
        DEFAULT_ERROR_CODE = 0;
    }

    public TaskCompletionException(String detailMessage, Throwable cause) {
        super(detailMessage, null);
    }
}
