/*
 * Java handle to a Go-side object, named by an integer reference number that the gomobile Seq
 * bridge tracks. Both constructors register the handle with Seq, and incRefnum raises the Go
 * reference count whenever the handle is passed back to Go.
 */
package lanriRio;

import go.Seq;

import java.util.Arrays;

public final class CacheItem implements Seq.Proxy {
    private final int refnum;

    static {
        // LanriRio.touch forces LanriRio's static setup to run before any native method here is
        // called.
        LanriRio.touch();
    }

    public CacheItem(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CacheItem)) {
            return false;
        }
        CacheItem proxy = (CacheItem) o;
        // Equality reads no fields, so any two CacheItem handles compare equal, and hashCode
        // returns one constant to match.
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public CacheItem() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CacheItem").append("{");
        return b.append("}").toString();
    }
}
