/*
 * An integer x/y pair with value equality, a comma-joined text form, and Parcel support that
 * writes x and then y and reads them back in that order.
 */
package map;

import android.os.Parcel;
import android.os.Parcelable;

public class Point implements Parcelable {
    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new Point(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new Point[size];
        }
    };

    public int x = 0;

    public int y = 0;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is used instead of instanceof, so an instance of a subclass never
        // equals a Point, even with the same coordinates.
        if (obj.getClass() != Point.class) {
            return false;
        }
        Point point = (Point) obj;
        if (this.x == point.x && this.y == point.y) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A weighted sum: (2,3) gives 22+21 = 43. Distinct points can share a hash, for example
        // (0,11) and (7,0) both give 77, and equals still tells them apart.
        return (this.x * 11) + (this.y * 7);
    }

    @Override
    public String toString() {
        // For example, (3,-4) prints as "3,-4".
        return this.x + "," + this.y;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.x);
        parcel.writeInt(this.y);
    }

    /**
     * Private, so only CREATOR builds a Point from a Parcel. The reads must follow writeToParcel's
     * order.
     */
    private Point(Parcel parcel) {
        this.x = parcel.readInt();
        this.y = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
