/*
 * Java handle to a Go object whose seven operations are native methods, from call start through
 * audio and video byte exchange to ending on an Exception passed in from Java. Construction either
 * adopts an existing Go object by reference number or creates one with __New, and both paths
 * register the handle with Seq.
 */
package lanriRio;

import go.Seq;

import java.util.Arrays;

public final class VoipInst implements Seq.Proxy {
    private final int refnum;

    static {
        LanriRio.touch();
    }

    public VoipInst(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public native void answerForCallerCreated(String sdp);

    public native void callStart();

    public native void endCallByInnerErr(Exception err);

    /**
     * Returns a long and throws on failure; gotVideoData has the same shape, and the raw data
     * readers return byte arrays and may also throw.
     */
    public native long gotAudioData(byte[] data) throws Exception;

    public native long gotVideoData(byte[] data) throws Exception;

    public native byte[] rawCameraData() throws Exception;

    public native byte[] rawMicroData() throws Exception;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof VoipInst)) {
            return false;
        }
        VoipInst proxy = (VoipInst) o;
        // Equality reads no fields, so every VoipInst handle equals every other, and hashCode
        // returns one constant to match.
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
        b.append("VoipInst").append("{");
        return b.append("}").toString();
    }

    public VoipInst() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();
}
