// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio), for tests: the
// wallet of another device on the same network, which sends to the app's accounts through the core's
// own delivery (CoreMessages.deliver) while the app stays as it is (for example in the background).
package core;

import lanriRio.LanriRio;

public final class Peer {
    private final CoreWallet wallet;

    /** The account of the Nostr private key [nostrKey], made known to the network. */
    public Peer(String nostrKey) throws Exception {
        wallet = CoreWallet.open(CoreWallet.fromNostrKey(nostrKey, "peer"), "peer");
        Network.join(wallet);
    }

    public String address() {
        return wallet.address;
    }

    /** Sends [text] to the account [to] as the app's wrapTxtV2 payload would go; an unknown account throws. */
    public void sendText(String to, String text) throws Exception {
        byte[] data = CoreMessages.wrap(LanriRio.MMTTxt, text);
        if (!CoreMessages.deliver(wallet.address, to, data, false, System.currentTimeMillis())) {
            throw new Exception("unknown account " + to);
        }
    }
}
