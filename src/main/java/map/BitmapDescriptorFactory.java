/*
 * Builds map BitmapDescriptors, either from a Bitmap already in memory or by decoding a raw
 * resource through the Context stored in MapContext.context. Each path returns null instead of a
 * descriptor when there is nothing to wrap.
 */
package map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    public static com.tencent.mapsdk.raster.model.BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // A null bitmap, such as a failed decode passed on by fromResource, yields null rather
        // than a descriptor around null.
        if (bitmap == null) {
            return null;
        }
        return new com.tencent.mapsdk.raster.model.BitmapDescriptor(bitmap);
    }

    public static com.tencent.mapsdk.raster.model.BitmapDescriptor fromResource(int resId) {
        Context context = mapcore.MapContext.context;
        InputStream inputStream = null;
        // With no stored context no resource can be opened, so the method returns null.
        if (context == null) {
            return null;
        }
        try {
            inputStream = context.getResources().openRawResource(resId);
            com.tencent.mapsdk.raster.model.BitmapDescriptor descriptor = fromBitmap(BitmapFactory.decodeStream(inputStream));
            // The stream is closed once decoding is done. A failure to close is ignored and the
            // descriptor is still returned.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            return descriptor;
        } catch (Exception ignored) {
            // Any exception, such as an unknown resource id, closes the stream if it was opened
            // and yields null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Errors and other throwables that are not Exceptions still close the stream, but they
            // are rethrown to the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            throw throwable;
        }
    }
}
