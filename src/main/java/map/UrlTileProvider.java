/*
 * A base tile provider for tiles fetched over HTTP. Subclasses supply the URL, and getTile
 * downloads it, through the system proxy when one is set, and wraps the result in a Tile. An image
 * body is unpacked from gzip or deflate when the server says so, and it becomes the tile bytes
 * unless test-decoding it throws. A text body reading 0 becomes a one-byte marker. Every other
 * outcome, including a response other than 200 and any exception, yields a Tile whose data is
 * null.
 */
package map;

import android.graphics.BitmapFactory;
import android.util.Log;

import locale.LocaleUtil;

import mapcore.MapLog;

import app.netutil.NetUtils;

import com.tencent.mapsdk.raster.model.Tile;
import com.tencent.mapsdk.raster.model.TileProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public abstract class UrlTileProvider implements TileProvider {
    /**
     * May return null. getTile then returns null itself and opens no connection.
     */
    public abstract URL getTileUrl(int x, int y, int zoom, Object... args);

    @Override
    public final Tile getTile(int x, int y, int zoom, Object... args) {
        URL tileUrl = getTileUrl(x, y, zoom, args);
        if (tileUrl == null) {
            return null;
        }
        // The current locale tag is sent as the Accept-Language header.
        String language = LocaleUtil.localeTag;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        byte[] data = null;
        try {
            // When a default host is set, the request goes through an HTTP proxy at that host and
            // the default port.
            String defaultHost = android.net.Proxy.getDefaultHost();
            Proxy proxy = null;
            if (defaultHost != null) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
            }
            if (proxy != null) {
                httpURLConnection = (HttpURLConnection) tileUrl.openConnection(proxy);
            } else {
                httpURLConnection = (HttpURLConnection) tileUrl.openConnection();
            }
            // The connect phase may take up to 5 s and each read up to 15 s. A timeout throws and
            // ends in the catch with null data.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(15000);
            // Accepting gzip and deflate means the body may arrive compressed, which is handled
            // below.
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            httpURLConnection.setRequestProperty("User-Agent", "QmapSdk/1.3.4.1 Android");
            httpURLConnection.setRequestProperty("Accept-Language", language);
            // Any status other than 200 leaves data null, and the connection is still disconnected
            // below.
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                // A Content-Type that contains "text" selects the text branch. A null Content-Type
                // throws here and falls into the catch.
                if (!httpURLConnection.getContentType().toLowerCase().trim().contains("text")) {
                    if ("gzip".equalsIgnoreCase(httpURLConnection.getHeaderField("Content-Encoding"))) {
                        // The body is unwrapped only when the server reports gzip or deflate encoding.
                        inputStream = new GZIPInputStream(inputStream);
                    } else if ("deflate".equalsIgnoreCase(httpURLConnection.getHeaderField("Content-Encoding"))) {
                        inputStream = new InflaterInputStream(inputStream);
                    }
                    byte[] streamBytes = NetUtils.readStreamToBytes(inputStream);
                    try {
                        // The decoded bitmap is discarded, since the call serves only as a check.
                        // The bytes become tile data unless decoding throws.
                        BitmapFactory.decodeByteArray(streamBytes, 0, streamBytes.length);
                        data = streamBytes;
                    } catch (Exception e) {
                        e.getMessage();
                        int level = MapLog.level;
                    }
                } else {
                    Log.e("HttpClient", "HttpClient Text");
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String readLine = bufferedReader.readLine();
                    // A text body of "0" marks an empty tile
                    if (readLine != null && readLine.toLowerCase().trim().equals("0")) {
                        // Only the first line is read, so an empty body or any other value leaves
                        // data null.
                        data = new byte[]{-1};
                    }
                }
            }
            // On the normal path: disconnect, then close the reader, the stream reader and the
            // stream, ignoring any failure to close.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception ignored) {
            // Any exception repeats the same cleanup and then falls through to build the Tile with
            // data as it stood.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignoredClose) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignoredClose) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
        } catch (Throwable throwable) {
            // Errors are cleaned up the same way but rethrown, so no Tile is returned.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignoredClose) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignoredClose) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            throw throwable;
        }
        // The Tile carries the requested x, y and zoom even when data is null.
        return new Tile(x, y, zoom, data);
    }
}
