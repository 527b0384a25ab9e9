// A stand-in for the app's server, written for this project: the chat configuration and the
// contacts, on their own state read from seed.json's "chat" and "contacts" keys.
//
//  GET  api/chat/config [auth] -> {Host, Port, ServiceName}, no envelope: the chat server
//       (XmppServer) on the backend's own address, port and domain from seed.json "chat".
//  GET  api/contact/basic?lastUpdateTime= [auth] -> {SysnTime, Contacts [{Id, Code, Name, PinYin,
//       Position, BusinessName, Telephone, EmailAddress, IsDisabled}]}, no envelope: the tenant's
//       contacts changed after lastUpdateTime (empty: all); SysnTime is the value to send next.
//  GET  api/contact/avatars?lastSyncTime= [auth] -> {SyncTime, Completed true, Avatars [{Id,
//       Avatar (Base64 PNG)}]}, no envelope: avatars changed after lastSyncTime, in one page.
//  POST api/contact/basic, JSON {Code, Name, PinYin, Position, BusinessName, Telephone,
//       EmailAddress, Avatar} -> E Data {Id}: adds a contact, as an operator does (no sign-in);
//       PinYin defaults to the name in lower case.
// The contacts' change stamps are a counter; Backend.reset() (a new seed in State) reloads them.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ChatRoutes {

    static final class Chat {
        int port = 5222;
        String serviceName = "corp.example";
    }

    static final class Contact {
        String tenant;
        String id;
        String code;
        String name;
        String pinYin;
        String position = "";
        String businessName = "";
        String telephone = "";
        String email = "";
        String avatar;
        boolean disabled;
        long changed = 1;
    }

    static final class Seed {
        Chat chat = new Chat();
        List<Contact> contacts = new ArrayList<>();
    }

    private static Object loadedFor;
    private static Seed seed;
    private static long stamp;

    private ChatRoutes() {
    }

    /** The answer for the chat and contact paths, else null. */
    static Resp route(Req r, Tenant t, State state, Path seedFile) throws IOException {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (!p.equals("/api/chat/config") && !p.startsWith("/api/contact/")) return null;
        if (p.equals("/api/contact/basic") && r.method.equals("POST")) {
            JsonElement j = r.json();
            if (j == null || !j.isJsonObject()) return Http.fail(Routes.E_BAD_REQUEST, "A JSON contact is required.");
            JsonObject o = j.getAsJsonObject();
            if (!o.has("Code") || !o.has("Name")) return Http.fail(Routes.E_BAD_REQUEST, "Code and Name are required.");
            String id = addContact(state, seedFile, t.code, o.get("Code").getAsString(), o.get("Name").getAsString(),
                    o.has("PinYin") ? o.get("PinYin").getAsString() : null);
            synchronized (ChatRoutes.class) {
                Contact c = find(t.code, id);
                if (o.has("Position")) c.position = o.get("Position").getAsString();
                if (o.has("BusinessName")) c.businessName = o.get("BusinessName").getAsString();
                if (o.has("Telephone")) c.telephone = o.get("Telephone").getAsString();
                if (o.has("EmailAddress")) c.email = o.get("EmailAddress").getAsString();
                if (o.has("Avatar")) c.avatar = o.get("Avatar").getAsString();
            }
            return Http.ok(Http.obj("Id", id));
        }
        if (!r.method.equals("GET")) return Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
        if (state.byAccessToken(r.bearer()) == null || state.byAccessToken(r.bearer()).tenant != t) {
            return Http.unauthorized();
        }
        synchronized (ChatRoutes.class) {
            Seed s = seed(state, seedFile);
            switch (p) {
                case "/api/chat/config":
                    return Http.json(200, Http.obj("Host", System.getProperty("backend.bind", "127.0.0.1"),
                            "Port", s.chat.port, "ServiceName", s.chat.serviceName));
                case "/api/contact/basic": {
                    long since = since(r.param("lastUpdateTime"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Contact c : s.contacts) {
                        if (!t.code.equals(c.tenant) || c.changed <= since) continue;
                        list.add(Http.obj("Id", c.id, "Code", c.code, "Name", c.name, "PinYin", c.pinYin,
                                "Position", c.position, "BusinessName", c.businessName, "Telephone", c.telephone,
                                "EmailAddress", c.email, "IsDisabled", c.disabled));
                    }
                    return Http.json(200, Http.obj("SysnTime", String.valueOf(stamp), "Contacts", list));
                }
                case "/api/contact/avatars": {
                    long since = since(r.param("lastSyncTime"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Contact c : s.contacts) {
                        if (!t.code.equals(c.tenant) || c.changed <= since || c.avatar == null) continue;
                        list.add(Http.obj("Id", c.id, "Avatar", c.avatar));
                    }
                    return Http.json(200, Http.obj("SyncTime", String.valueOf(stamp), "Completed", true, "Avatars", list));
                }
                default:
                    return Http.status(404, "No such path: " + r.fullPath);
            }
        }
    }

    /** Adds a contact to a tenant; its id. */
    static synchronized String addContact(State state, Path seedFile, String tenantCode, String code, String name,
                                          String pinYin) {
        Seed s = seed(state, seedFile);
        Contact c = new Contact();
        c.tenant = tenantCode;
        c.id = UUID.randomUUID().toString();
        c.code = code;
        c.name = name;
        c.pinYin = pinYin == null || pinYin.isEmpty() ? name.toLowerCase(Locale.ROOT) : pinYin;
        c.changed = ++stamp;
        s.contacts.add(c);
        return c.id;
    }

    private static Contact find(String tenantCode, String id) {
        for (Contact c : seed.contacts) {
            if (c.tenant.equals(tenantCode) && c.id.equals(id)) return c;
        }
        return null;
    }

    // this run's copy of the seed's keys, read again after a reset (State then holds a new seed)
    private static Seed seed(State state, Path seedFile) {
        if (loadedFor != state.seed()) {
            try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
                seed = new Gson().fromJson(r, Seed.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + seedFile + ": " + e, e);
            }
            stamp = 1;
            loadedFor = state.seed();
        }
        return seed;
    }

    private static long since(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
