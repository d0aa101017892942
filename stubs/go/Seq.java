// Replaces the gomobile runtime class go.Seq (the Java side of the bridge to a Go library), which
// is not served. Only the members that lanriRio/*.java call are here. There is no Go side: the
// natives of lanriRio.LanriRio are replaced in-process (the Robolectric shadow of the core), so
// touch() loads no native library and the reference calls only keep a table of the Java proxies
// by their reference number.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {

    /** A Java object that stands for an object of the core, known by its reference number. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Proxy> proxies = new HashMap<>();
    private static final Map<Integer, Integer> counts = new HashMap<>();

    private Seq() {
    }

    /** Called from the static initializers of the bound classes; nothing to load in-process. */
    public static void touch() {
    }

    /** Records the Java proxy of the core object with this reference number. */
    public static synchronized void trackGoRef(int refnum, Proxy obj) {
        proxies.put(refnum, obj);
        counts.put(refnum, counts.containsKey(refnum) ? counts.get(refnum) : 0);
    }

    /** Counts one more reference handed out for this proxy. */
    public static synchronized void incGoRef(int refnum, Proxy obj) {
        proxies.put(refnum, obj);
        counts.put(refnum, (counts.containsKey(refnum) ? counts.get(refnum) : 0) + 1);
    }
}
