package mapcore;

/**
 * Log level of the map core; 0 logs nothing.
 */
public final class MapLog {
    public static int level = 0;

    private MapLog() {
    }
}
