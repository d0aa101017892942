/*
 * Java handle to a Go object with four string fields, Name, DisplayName, About and Picture, read
 * and written only through native getters and setters. Equality, hashing and toString read the
 * current values across the bridge each time, since the class stores only refnum. A handle either
 * adopts an existing Go object by reference number or creates a new one with __New.
 */
package lanriRio;

import go.Seq;

import java.util.Arrays;

public final class Metadata implements Seq.Proxy {
    private final int refnum;

    static {
        LanriRio.touch();
    }

    /**
     * Adopts an existing Go object; trackGoRef ties it to this proxy.
     */
    public Metadata(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final native String getAbout();

    public final native String getDisplayName();

    public final native String getName();

    public final native String getPicture();

    /**
     * Compares Name, DisplayName, About and Picture in that order and stops at the first mismatch;
     * each pair is null-safe, so two nulls match and null against a value does not. Example: names
     * "a" and "a" with display names null and "b" returns false at the second check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Metadata)) {
            return false;
        }
        Metadata proxy = (Metadata) o;
        String n_name = getName();
        String t_name = proxy.getName();
        if (n_name == null) {
            if (t_name != null) {
                return false;
            }
        } else if (!n_name.equals(t_name)) {
            return false;
        }
        String n_displayName = getDisplayName();
        String t_displayName = proxy.getDisplayName();
        if (n_displayName == null) {
            if (t_displayName != null) {
                return false;
            }
        } else if (!n_displayName.equals(t_displayName)) {
            return false;
        }
        String n_about = getAbout();
        String t_about = proxy.getAbout();
        if (n_about == null) {
            if (t_about != null) {
                return false;
            }
        } else if (!n_about.equals(t_about)) {
            return false;
        }
        String n_picture = getPicture();
        String t_picture = proxy.getPicture();
        if (n_picture == null) {
            if (t_picture != null) {
                return false;
            }
        } else if (!n_picture.equals(t_picture)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal handles get equal hash codes;
        // a null field adds 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[]{getName(), getDisplayName(), getAbout(), getPicture()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public String toString() {
        // Reads each field through its native getter; a null field prints as the text null.
        return new StringBuilder("Metadata").append("{").append("Name:").append(getName()).append(",").append("DisplayName:")
                .append(getDisplayName()).append(",").append("About:").append(getAbout()).append(",").append("Picture:")
                .append(getPicture()).toString();
    }

    /**
     * Creates a new Go-side object through __New and tracks it under the returned number.
     */
    public Metadata() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    /**
     * Setters write into the Go object, so later equals and hashCode results change; a handle used
     * as a hash key must not be changed while stored.
     */
    public final native void setAbout(String about);

    public final native void setDisplayName(String displayName);

    public final native void setName(String name);

    public final native void setPicture(String picture);
}
