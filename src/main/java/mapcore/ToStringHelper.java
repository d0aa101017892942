package mapcore;

/**
 * Builds the "{name=value, ...}" strings of the map model types.
 */
public final class ToStringHelper {
    /** Seed of the model types' hash codes. */
    public static final int initState = 1;

    private ToStringHelper() {
    }

    public static String entry(String name, Object value) {
        return name + "=" + value;
    }

    public static String build(String... entries) {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < entries.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(entries[i]);
        }
        return builder.append('}').toString();
    }
}
