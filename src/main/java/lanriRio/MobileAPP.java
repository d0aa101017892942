/*
 * Java handle to a Go application object, reached by reference number through the Seq bridge; its
 * behavior, from going online to decrypting peer and group payloads, runs in native code.
 * LanriRio.appInst returns one of these, and the no-argument constructor creates a separate Go
 * object through __New.
 */
package lanriRio;

import go.Seq;

import java.util.Arrays;

public final class MobileAPP implements Seq.Proxy {
    private final int refnum;

    static {
        LanriRio.touch();
    }

    public MobileAPP(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Group payloads need a key as well as the group id; peer payloads take only the sender.
     */
    public native byte[] decryptGroupPayload(String groupId, byte[] key, byte[] payload) throws Exception;

    public native byte[] decryptPeerPayload(String from, byte[] payload) throws Exception;

    public native boolean isOnline();

    public native void online() throws Exception;

    public native void onlineSuccess();

    public native void webSocketClosed();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileAPP)) {
            return false;
        }
        MobileAPP proxy = (MobileAPP) o;
        // Equality reads no fields, so every MobileAPP handle equals every other, and all share
        // one hash code.
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MobileAPP").append("{");
        return b.append("}").toString();
    }

    public MobileAPP() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();
}
