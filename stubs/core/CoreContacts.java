// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. Accounts looked up by id, each account's friends (with the alias
// and remark it keeps for them), and the chain addresses that ask to be bound to a Ninja account,
// answered as the JSON the app parses.
package core;

import lanriRio.LanriRio;
import lanriRio.UICallBack;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class CoreContacts {

    /** What an account keeps for one friend. */
    static final class Friend {
        String alias;
        String remark;

        Friend(String alias, String remark) {
            this.alias = alias == null ? "" : alias;
            this.remark = remark == null ? "" : remark;
        }
    }

    /** A chain address bound (status 1) or asking to be bound (status 0) to an account. */
    static final class Binding {
        int status;
        final String chainType;

        Binding(int status, String chainType) {
            this.status = status;
            this.chainType = chainType;
        }
    }

    private CoreContacts() {
    }

    /** The kind of id (LanriRio.NinjaAddr, NostrAddr, ETHAddr), InvalidIDAddrType for anything else. */
    static byte searchIdType(String id) {
        if (id == null) return (byte) LanriRio.InvalidIDAddrType;
        if (CoreWallet.isNinjaAddress(id)) return (byte) LanriRio.NinjaAddr;
        if (LanriRio.isValidNostrPub(id)) return (byte) LanriRio.NostrAddr;
        if (isEthAddress(id)) return (byte) LanriRio.ETHAddr;
        return (byte) LanriRio.InvalidIDAddrType;
    }

    static boolean isEthAddress(String s) {
        return s != null && s.length() == 42 && s.startsWith("0x") && CoreWallet.isHex(s.substring(2));
    }

    /** The account known under [id] of the given kind, or null. */
    static Network.Account lookup(String id, byte type) {
        if (type == LanriRio.NinjaAddr) return Network.find(id);
        if (type == LanriRio.NostrAddr) return Network.findNostr(id);
        if (type == LanriRio.ETHAddr) {
            synchronized (Network.class) {
                for (Network.Account account : Network.accounts.values()) {
                    if (account.eth.equalsIgnoreCase(id)) return account;
                }
            }
        }
        return null;
    }

    /**
     * The account as UserAccount JSON (CoreAccounts), or null. Looked up by a Nostr key, it is the
     * Nostr identity: its addr is that key.
     */
    static byte[] accountDetail(String id, byte type) throws Exception {
        Network.Account account = lookup(id, type);
        if (account == null) return null;
        byte[] json = CoreAccounts.json(account);
        if (type != LanriRio.NostrAddr) return json;
        return bytes(new JSONObject(new String(json, StandardCharsets.UTF_8)).put("addr", id));
    }

    /** The open wallet's account; throws when none is open. */
    private static Network.Account self() throws Exception {
        Network.Account self = Network.self();
        if (self == null) throw new Exception("no wallet is open");
        return self;
    }

    static void addFriend(String address, String alias, String remark) throws Exception {
        Network.Account self = self();
        if (Network.find(address) == null) throw new Exception("unknown account: " + address);
        synchronized (Network.class) {
            self.friends.put(address, new Friend(alias, remark));
        }
    }

    static void deleteFriend(String address) throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            if (self.friends.remove(address) == null) throw new Exception("not a friend: " + address);
        }
    }

    /** Sets the alias (when [alias] is not null) and the remark (when [remark] is not null). */
    static void updateFriend(String address, String alias, String remark) throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            Friend friend = self.friends.get(address);
            if (friend == null) throw new Exception("not a friend: " + address);
            if (alias != null) friend.alias = alias;
            if (remark != null) friend.remark = remark;
        }
    }

    /** {address: {alias, remark}} of the open wallet's friends. */
    static byte[] allFriendIDs() throws Exception {
        Network.Account self = self();
        JSONObject json = new JSONObject();
        synchronized (Network.class) {
            for (Map.Entry<String, Friend> e : self.friends.entrySet()) json.put(e.getKey(), demo(e.getValue()));
        }
        return bytes(json);
    }

    /** {address: {account: {addr, name, balance}, demo: {alias, remark}}} of the open wallet's friends. */
    static byte[] syncFriendWithDetails() throws Exception {
        Network.Account self = self();
        JSONObject json = new JSONObject();
        synchronized (Network.class) {
            for (Map.Entry<String, Friend> e : self.friends.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("account", account(e.getKey()));
                entry.put("demo", demo(e.getValue()));
                json.put(e.getKey(), entry);
            }
        }
        return bytes(json);
    }

    /** One friend: the account and what the open wallet keeps for it, as friendDetail answers it. */
    static byte[] friendDetail(String address) throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            Friend friend = self.friends.get(address);
            if (friend == null) throw new Exception("not a friend: " + address);
            JSONObject json = new JSONObject();
            json.put("account", account(address));
            json.put("demo", demo(friend));
            return bytes(json);
        }
    }

    private static JSONObject account(String address) throws Exception {
        Network.Account account = Network.find(address);
        JSONObject json = new JSONObject();
        json.put("addr", address);
        json.put("name", account == null ? "" : account.name);
        json.put("balance", account == null ? 0L : account.licence);
        return json;
    }

    private static JSONObject demo(Friend friend) throws Exception {
        JSONObject json = new JSONObject();
        json.put("alias", friend.alias);
        json.put("remark", friend.remark);
        return json;
    }

    /**
     * {"bindings": {chainAddress: {"status": int, "chain_typ": str}}} of the Ninja account; nothing is bound to
     * an address no wallet of the network has (e.g. "" asked on the logged-out main screen).
     */
    static byte[] bindingsOfNinja(String ninjaAddress) throws Exception {
        Network.Account account = Network.find(ninjaAddress);
        JSONObject bindings = new JSONObject();
        synchronized (Network.class) {
            if (account != null) for (Map.Entry<String, Binding> e : account.bindings.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("status", e.getValue().status);
                entry.put("chain_typ", e.getValue().chainType);
                bindings.put(e.getKey(), entry);
            }
        }
        return bytes(new JSONObject().put("bindings", bindings));
    }

    /** The open wallet accepts (bound, status 1) or rejects (dropped) the request of [address]. */
    static void confirmBinding(String address, boolean accept) throws Exception {
        Network.Account self = self();
        synchronized (Network.class) {
            Binding binding = self.bindings.get(address);
            if (binding == null || binding.status != 0) throw new Exception("no binding request from " + address);
            if (accept) binding.status = 1;
            else self.bindings.remove(address);
        }
        bindingChanged(self.address, address);
    }

    /**
     * The chain side: the owner of [chainAddress] (of chain [chainType]) asks to bind it to the Ninja
     * account at [ninjaAddress]. The account's app hears bindingChanged when its wallet is open and online.
     */
    public static void requestBinding(String ninjaAddress, String chainAddress, String chainType) {
        Network.Account account = Network.find(ninjaAddress);
        if (account == null) throw new IllegalArgumentException("unknown account: " + ninjaAddress);
        synchronized (Network.class) {
            account.bindings.put(chainAddress, new Binding(0, chainType));
        }
        bindingChanged(ninjaAddress, chainAddress);
    }

    private static void bindingChanged(String ninjaAddress, String chainAddress) {
        Network.deliver(ninjaAddress, () -> {
            UICallBack cb = ShadowLanriRio.callback;
            if (cb != null) cb.bindingChanged(chainAddress);
        });
    }

    private static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
