package mapcore;

/**
 * The map core's side of an overlay (marker, shape, ground overlay) behind the app's IOverlay handles.
 */
public interface OverlayDelegate {
    void remove();

    default boolean equalsRemote(OverlayDelegate other) {
        return equals(other);
    }

    default int hashCodeRemote() {
        return hashCode();
    }
}
