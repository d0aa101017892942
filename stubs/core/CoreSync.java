// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. The device's connection to the chat node, and an account kept in
// step across its devices. Only a test's own call drops the connection (the node is out of reach: an
// online wallet goes offline and cannot go online until it is back). A change of an account made on
// another of its devices (Peer) gives the account a new nonce and reaches its open wallet as
// accountUpdate: at once when it is online, else when it next goes online.
package core;

public final class CoreSync {

    /** Whether the chat node can be reached from this device. */
    static volatile boolean reachable = true;

    private CoreSync() {
    }

    /** The device loses (false) or gets back (true) its connection to the chat node. */
    public static void setReachable(boolean up) {
        reachable = up;
        if (!up) ShadowLanriRio.wsOffline();
    }

    /** [account] was changed on another device: a new nonce, and its open wallet hears accountUpdate. */
    static void accountChanged(Network.Account account) {
        synchronized (Network.class) {
            account.nonce++;
        }
        Network.deliver(account.address, () -> {
            try {
                ShadowLanriRio.callback.accountUpdate(CoreAccounts.json(account));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
