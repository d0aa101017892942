// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. The core asks the update server which Android version is current
// and hands its answer (the JSON the app reads as AppVersionBean: galverexVer, url) on to the app. The
// update server is a setting of the run, the system property "core.updateServer" (the address of the
// version document, e.g. http://127.0.0.1:8080/version), which a test points at a server on this machine.
package core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class CoreUpdate {

    static final String SERVER_SETTING = "core.updateServer";

    private CoreUpdate() {
    }

    /** The update server's answer; throws when no server is set, it cannot be reached or it answers an error. */
    static String androidApkVersion() throws Exception {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            throw new Exception("no update server is set (" + SERVER_SETTING + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("the update server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
