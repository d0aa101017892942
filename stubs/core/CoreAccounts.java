// Part of the in-process replacement of the chat core's natives (see ShadowLanriRio): accounts as the
// app reads them (UserAccountParser: the UserAccount JSON of nonce, addr, name, avatar as base64 and
// balance, the licence expiry in seconds: none, unless a test's own call granted one (CoreLicence)).
package core;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class CoreAccounts {
    private CoreAccounts() {
    }

    static byte[] json(Network.Account account) throws Exception {
        JSONObject json = new JSONObject();
        json.put("nonce", account.nonce);
        json.put("addr", account.address);
        json.put("name", account.name);
        json.put("avatar", Base64.encodeToString(account.avatar, Base64.NO_WRAP));
        json.put("balance", account.licence);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The account known by its Ninja address or its Nostr public key, or null. */
    static Network.Account lookup(String id) {
        Network.Account account = Network.find(id);
        return account != null ? account : Network.findNostr(id);
    }
}
