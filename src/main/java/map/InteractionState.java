/*
 * Holds a single enabled flag, which stays false until a caller sets it.
 */
package map;

public class InteractionState {
    public boolean enabled = false;
}
