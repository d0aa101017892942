package app.tasks;

/**
 * Like OnSuccessListener, declares no methods, so implementers are only stored and null-checked.
 */
public interface OnFailureListener {
}
