// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. The core's network: every account that a wallet of this
// replacement has opened, the messages waiting for each one, and their delivery to the open wallet
// through the app's UICallBack once it is online.
package core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Network {

    /** An account of the network, known by its Ninja address. */
    static final class Account {
        final String address;
        final String eth;
        String name = "";
        byte[] avatar = new byte[0];
        /** The Nostr public key of the account's wallet (x-only, 64 hex digits). */
        String nostr = "";
        /** Grows with each change of the account's profile (the app hands it back as a cursor). */
        long nonce;
        /** This account's friends by address, with the alias and remark it keeps for each (CoreContacts). */
        final Map<String, CoreContacts.Friend> friends = new LinkedHashMap<>();
        /** Chain addresses bound or asking to be bound to this account (CoreContacts). */
        final Map<String, CoreContacts.Binding> bindings = new LinkedHashMap<>();
        /** The end of the account's licence (VIP), in seconds; 0: none. Only a test's own call sets it (CoreLicence). */
        long licence;
        /** The ledger of the account's chain address (CoreLedger): ETH, USDT in hundredths, the red-packet contract's allowance. */
        double ethBalance;
        long usdt;
        long allowance;
        /** The red packets of this account already paid out: signature (hex) -> claim transaction hash (CoreLedger). */
        final Map<String, String> redPacketsPaid = new LinkedHashMap<>();
        /** Each one-to-one payload sent to this account with its sender, oldest first (CoreMessages). */
        final List<Map.Entry<String, byte[]>> mail = new ArrayList<>();
        /** Waiting for this account to be open and online, oldest first. */
        final List<Runnable> inbox = new ArrayList<>();

        Account(String address, String eth) {
            this.address = address;
            this.eth = eth;
        }
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The groups by id (CoreGroups). */
    static final Map<String, CoreGroups.Group> groups = new LinkedHashMap<>();

    static synchronized void reset() {
        accounts.clear();
        groups.clear();
    }

    /** The account of a wallet, made known to the network the first time the wallet is opened. */
    static synchronized Account join(CoreWallet wallet) {
        Account account = accounts.computeIfAbsent(wallet.address, a -> new Account(wallet.address, wallet.eth));
        account.nostr = wallet.nostr;
        return account;
    }

    /** The account whose Nostr public key is [nostr], or null. */
    static synchronized Account findNostr(String nostr) {
        for (Account account : accounts.values()) {
            if (account.nostr.equalsIgnoreCase(nostr)) return account;
        }
        return null;
    }

    /** The account at [address], or null when no wallet of the network has it. */
    static synchronized Account find(String address) {
        return address == null ? null : accounts.get(address);
    }

    /** The open wallet's account, or null. */
    static synchronized Account self() {
        return ShadowLanriRio.wallet == null ? null : accounts.get(ShadowLanriRio.wallet.address);
    }

    /**
     * Hands [delivery] (a call of the app's UICallBack) to the account at [to]: at once on the core's
     * callback thread when it is the open wallet and online, else when that wallet next goes online.
     */
    static synchronized void deliver(String to, Runnable delivery) {
        Account account = accounts.get(to);
        if (account == null) return;
        account.inbox.add(delivery);
        flush();
    }

    /** Delivers what waits for the open wallet, if it is online. */
    static synchronized void flush() {
        Account self = self();
        if (self == null || !ShadowLanriRio.online || ShadowLanriRio.callback == null) return;
        for (Runnable delivery : self.inbox) ShadowLanriRio.callbacks.execute(delivery);
        self.inbox.clear();
    }
}
