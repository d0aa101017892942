package app.tasks;

/**
 * Joins both listener types into one, the type CompletionSignal implements.
 */
public interface TaskListener<T> extends OnSuccessListener<T>, OnFailureListener {
}
