// Replaces the natives of lanriRio.LanriRio (the chat core, a Go library that cannot be had) under
// Robolectric: registered in src/test/resources/robolectric.properties (shadows=, with
// instrumentedPackages=lanriRio), so every run under the host uses it. It does the core's work
// in-process, as its callers in the app expect it. It grows issue by issue; natives not written
// here yet answer Robolectric's defaults (null, 0, false). Licence rules stay in force: no account
// is VIP or licensed, and transferLicense always refuses.
package core;

import lanriRio.LanriRio;
import lanriRio.UICallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(value = LanriRio.class, isInAndroidSdk = false)
public class ShadowLanriRio {

    static final String VERSION = "1.0.0";

    // The state of the core in this process
    static String dataDir;
    static UICallBack callback;
    static CoreWallet wallet;
    static boolean online;

    // The core calls the app back on its own thread, one call after another.
    static final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "core-callbacks");
        t.setDaemon(true);
        return t;
    });

    /** Each test starts with a core that knows nothing. */
    @Resetter
    public static void reset() {
        dataDir = null;
        callback = null;
        wallet = null;
        online = false;
        Network.reset();
    }

    @Implementation
    protected static void initAPP(String dataDir, String deviceToken, String config, UICallBack callback, byte deviceType) {
        ShadowLanriRio.dataDir = dataDir;
        ShadowLanriRio.callback = callback;
    }

    @Implementation
    protected static String version() {
        return VERSION;
    }

    /** A new wallet locked by the password, as JSON; it is not opened here. */
    @Implementation
    protected static String newWallet(String password) {
        try {
            return CoreWallet.create(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the wallet; a wrong password throws and leaves the open wallet as it was. */
    @Implementation
    protected static void activeWallet(String walletJson, String password) throws Exception {
        CoreWallet opened = CoreWallet.open(walletJson, password);
        if (wallet != null && !wallet.address.equals(opened.address)) {
            wsOffline();
        }
        wallet = opened;
        Network.join(opened);
    }

    @Implementation
    protected static boolean walletIsOpen() {
        return wallet != null;
    }

    @Implementation
    protected static void closeWallet() {
        wsOffline();
        wallet = null;
    }

    /** The open wallet's address, "" when none is open. */
    @Implementation
    protected static String walletAddress() {
        return wallet == null ? "" : wallet.address;
    }

    @Implementation
    protected static String getEthAddr() {
        return wallet == null ? "" : wallet.eth;
    }

    @Implementation
    protected static boolean isValidNinjaAddr(String address) {
        return CoreWallet.isNinjaAddress(address);
    }

    /** Connects the open wallet; the app hears webSocketDidOnline. Throws with no wallet open. */
    @Implementation
    protected static void wsOnline() throws Exception {
        if (wallet == null) throw new Exception("no wallet is open");
        if (online) return;
        online = true;
        final UICallBack cb = callback;
        if (cb != null) callbacks.execute(cb::webSocketDidOnline);
        Network.flush();
    }

    /** Disconnects; the app hears webSocketClosed when it was online. */
    @Implementation
    protected static void wsOffline() {
        if (!online) return;
        online = false;
        final UICallBack cb = callback;
        if (cb != null) callbacks.execute(cb::webSocketClosed);
    }

    /** No account holds a licence to hand on. */
    @Implementation
    protected static void transferLicense(String to, long days) throws Exception {
        throw new Exception("no licence to transfer");
    }
}
