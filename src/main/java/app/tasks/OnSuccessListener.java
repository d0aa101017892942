/*
 * Interface with no methods, typed by result; SuccessTaskCallback holds one.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {
}
