// Part of the in-process replacement of the chat core's natives (lanriRio.LanriRio, a Go library that
// cannot be had); see ShadowLanriRio. Groups: kept in the replacement's Network, so every member's
// wallet sees the same group. Each change (create, add, kick out, rename, quit, dismiss) raises the
// group's nonce and reaches every other account that was or is in the group as groupUpdate (the
// GroupInfo JSON the app parses, of the group as it is when the update is handed over), through
// Network (at once when that wallet is open and online, else when it next goes online).
// groupMeta / syncGroupIDs / syncGroupWithDetails answer the SyncGroup and SyncGroupId JSON the app's
// adapters read (all keys present, nonce an int). Like send, all but groupImage need the open wallet
// online ("not connected" otherwise).
package core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;

import lanriRio.UICallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CoreGroups {

    /** A group as the network keeps it. */
    static final class Group {
        final String gid;
        final String owner;
        String name;
        /** Member addresses (the owner is not among them), each with its flag (false). */
        final Map<String, Boolean> members = new LinkedHashMap<>();
        int nonce = 1;
        boolean deleted;

        Group(String gid, String name, String owner) {
            this.gid = gid;
            this.name = name;
            this.owner = owner;
        }

        boolean has(String address) {
            return owner.equals(address) || members.containsKey(address);
        }
    }

    private static final SecureRandom random = new SecureRandom();
    /** Side of one cell of a group image (the members' avatars in a grid of up to 3 x 3). */
    private static final int CELL = 60;

    private CoreGroups() {
    }

    /** A new group of the open wallet named [name] with the accounts of the JSON address array; returns its id. */
    static String create(String name, byte[] membersJson) throws Exception {
        Network.Account self = self();
        List<String> addresses = addresses(membersJson);
        byte[] id = new byte[16];
        random.nextBytes(id);
        Group group = new Group(CoreWallet.hex(id), name, self.address);
        synchronized (Network.class) {
            for (String address : addresses) {
                if (Network.find(address) == null) throw new Exception("unknown account: " + address);
                if (!address.equals(self.address)) group.members.put(address, false);
            }
            Network.groups.put(group.gid, group);
        }
        changed(group, self.address, new LinkedHashSet<>());
        return group.gid;
    }

    /** Adds the accounts of the JSON address array to the group; any member may. */
    static String addMembers(String gid, byte[] membersJson) throws Exception {
        Network.Account self = self();
        List<String> addresses = addresses(membersJson);
        Group group = member(gid, self.address);
        synchronized (Network.class) {
            for (String address : addresses) {
                if (Network.find(address) == null) throw new Exception("unknown account: " + address);
            }
            for (String address : addresses) {
                if (!group.has(address)) group.members.put(address, false);
            }
        }
        return changed(group, self.address, new LinkedHashSet<>());
    }

    /** The owner removes the accounts of the JSON address array; they hear that they are out. */
    static String kickOut(String gid, byte[] membersJson) throws Exception {
        Network.Account self = self();
        List<String> addresses = addresses(membersJson);
        Group group = owned(gid, self.address);
        Set<String> removed = new LinkedHashSet<>();
        synchronized (Network.class) {
            for (String address : addresses) {
                if (group.members.remove(address) != null) removed.add(address);
            }
        }
        return changed(group, self.address, removed);
    }

    static String rename(String gid, String name) throws Exception {
        Network.Account self = self();
        Group group = member(gid, self.address);
        synchronized (Network.class) {
            group.name = name;
        }
        return changed(group, self.address, new LinkedHashSet<>());
    }

    /** A member leaves the group; the owner cannot (it dismisses the group instead). */
    static String quit(String gid) throws Exception {
        Network.Account self = self();
        Group group = member(gid, self.address);
        if (group.owner.equals(self.address)) throw new Exception("the owner cannot leave the group");
        synchronized (Network.class) {
            group.members.remove(self.address);
        }
        return changed(group, self.address, new LinkedHashSet<>());
    }

    /** The owner ends the group for everyone. */
    static String dismiss(String gid) throws Exception {
        Network.Account self = self();
        Group group = owned(gid, self.address);
        synchronized (Network.class) {
            group.deleted = true;
        }
        return changed(group, self.address, new LinkedHashSet<>());
    }

    /** The group as SyncGroup JSON; an unknown group throws. */
    static byte[] meta(String gid) throws Exception {
        self();
        synchronized (Network.class) {
            return bytes(json(find(gid)));
        }
    }

    /** {"addr": the open wallet, "groups": {gid: true}} of the groups it is in. */
    static byte[] ids() throws Exception {
        Network.Account self = self();
        JSONObject groups = new JSONObject();
        synchronized (Network.class) {
            for (Group group : Network.groups.values()) {
                if (!group.deleted && group.has(self.address)) groups.put(group.gid, true);
            }
        }
        return bytes(new JSONObject().put("addr", self.address).put("groups", groups));
    }

    /** The groups the open wallet is in, as an array of SyncGroup JSON. */
    static byte[] details() throws Exception {
        Network.Account self = self();
        JSONArray list = new JSONArray();
        synchronized (Network.class) {
            for (Group group : Network.groups.values()) {
                if (!group.deleted && group.has(self.address)) list.put(json(group));
            }
        }
        return list.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The network's nonce of the group [gid] (for tests: an app holding it has heard every change); 0 if unknown. */
    public static int latestNonce(String gid) {
        synchronized (Network.class) {
            Group group = Network.groups.get(gid);
            return group == null ? 0 : group.nonce;
        }
    }

    /**
     * The app's nonce of a group it shows: when the network's group is newer and the open wallet was
     * or is in it, the app hears the group as it is now (groupUpdate).
     */
    static void nonce(String gid, long nonce) {
        Network.Account self = Network.self();
        if (self == null || !ShadowLanriRio.online) return;
        Group group;
        synchronized (Network.class) {
            group = Network.groups.get(gid);
            if (group == null || group.nonce <= nonce) return;
        }
        Network.deliver(self.address, () -> groupUpdate(group));
    }

    /**
     * The group image of the avatars in the JSON array (each a JSON array of byte values or a Base64
     * string): the first nine in a grid, as PNG.
     */
    static byte[] image(byte[] data) throws Exception {
        JSONArray avatars = new JSONArray(new String(data, StandardCharsets.UTF_8));
        int count = Math.min(avatars.length(), 9);
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        Bitmap image = Bitmap.createBitmap(columns * CELL, columns * CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            byte[] avatar = avatar(avatars, i);
            Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
            if (bitmap == null) continue;
            int x = (i % columns) * CELL, y = (i / columns) * CELL;
            canvas.drawBitmap(bitmap, null, new Rect(x, y, x + CELL, y + CELL), null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] avatar(JSONArray avatars, int i) throws Exception {
        Object value = avatars.get(i);
        if (value instanceof String) return Base64.decode((String) value, Base64.NO_WRAP);
        JSONArray values = (JSONArray) value;
        byte[] out = new byte[values.length()];
        for (int j = 0; j < out.length; j++) out[j] = (byte) values.getInt(j);
        return out;
    }

    /** The change is made: a new nonce, and every other account that is in the group or was [removed] hears it. */
    private static String changed(Group group, String actor, Set<String> removed) {
        Set<String> told = new LinkedHashSet<>(removed);
        int nonce;
        synchronized (Network.class) {
            nonce = ++group.nonce;
            told.add(group.owner);
            told.addAll(group.members.keySet());
        }
        told.remove(actor);
        for (String address : told) Network.deliver(address, () -> groupUpdate(group));
        return String.valueOf(nonce);
    }

    /** The app hears the group as it is now (GroupInfo JSON), so updates handed over together agree. */
    private static void groupUpdate(Group group) {
        UICallBack app = ShadowLanriRio.callback;
        if (app == null) return;
        byte[] update;
        synchronized (Network.class) {
            try {
                update = bytes(json(group));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        app.groupUpdate(update);
    }

    private static JSONObject json(Group group) throws Exception {
        JSONObject json = new JSONObject();
        json.put("deleted", group.deleted);
        json.put("gid", group.gid);
        json.put("members", new JSONObject(group.members));
        json.put("name", group.name);
        json.put("nonce", group.nonce);
        json.put("owner", group.owner);
        return json;
    }

    private static Group find(String gid) throws Exception {
        Group group = Network.groups.get(gid);
        if (group == null) throw new Exception("unknown group: " + gid);
        return group;
    }

    /** The group, which must be running and have [address] in it. */
    private static Group member(String gid, String address) throws Exception {
        synchronized (Network.class) {
            Group group = find(gid);
            if (group.deleted) throw new Exception("the group was dismissed");
            if (!group.has(address)) throw new Exception("not in the group");
            return group;
        }
    }

    private static Group owned(String gid, String address) throws Exception {
        Group group = member(gid, address);
        if (!group.owner.equals(address)) throw new Exception("only the owner may do this");
        return group;
    }

    private static List<String> addresses(byte[] json) throws Exception {
        JSONArray array = new JSONArray(new String(json, StandardCharsets.UTF_8));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getString(i));
        return out;
    }

    /** The open wallet's account; throws unless it is online. */
    private static Network.Account self() throws Exception {
        Network.Account self = Network.self();
        if (self == null || !ShadowLanriRio.online) throw new Exception("not connected");
        return self;
    }

    private static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
