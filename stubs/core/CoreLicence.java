// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio): the licence
// server's record of a licence bought outside the app. Nothing in the app or in the replacement calls
// it: no account is VIP or licensed unless a test's own call says it paid. The account's app hears it
// as any change of the account (CoreSync: accountUpdate, whose balance is the licence's end in
// seconds), and reads it again whenever it looks the account up.
package core;

public final class CoreLicence {
    private CoreLicence() {
    }

    /** The account at [address] (an account of the network) holds a licence for [days] days from now. */
    public static void grant(String address, int days) {
        Network.Account account = Network.find(address);
        if (account == null) throw new IllegalArgumentException("unknown account: " + address);
        synchronized (Network.class) {
            account.licence = System.currentTimeMillis() / 1000 + days * 86400L;
        }
        CoreSync.accountChanged(account);
    }
}
