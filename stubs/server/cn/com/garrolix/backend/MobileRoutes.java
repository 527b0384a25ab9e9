// A stand-in for the app's server, written for this project, doing real work on its own state:
// this file answers the native tabs' paths (messages, menus, avatar) from the per-user data under
// the seed's "mobile" key, kept in State's seed so that a reset brings it back.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Account;
import cn.com.garrolix.backend.State.Session;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class MobileRoutes {

    /** The seed's "mobile" key: one entry per user. */
    static final class Data {
        List<UserData> users = new ArrayList<>();
        /** Uploaded avatars (JPEG bytes) by user id; not in the seed. */
        final Map<String, byte[]> avatars = new HashMap<>();
    }

    static final class UserData {
        String tenant;
        String account;
        List<MessageType> messageTypes = new ArrayList<>();
        /** One row per sender (a message type code), as GetBadgeMessages returns them. */
        List<Message> messages = new ArrayList<>();
        int menuStyle;
        String menuSyncTime = "";
        /** The menu tree: SystemMenuId, MenuCode, MenuName, MenuSeq, MenuUrl, MenuIcon (a colour), Children. */
        JsonArray menus = new JsonArray();
    }

    static final class MessageType {
        String Code;
        String Name;
        /** The icon's colour (#RRGGBB). */
        String Color = "#1E88E5";
    }

    static final class Message {
        String From;
        String Time;
        String Content;
        int Badge;
        String Action;
    }

    private static final Pattern MENU_ICON = Pattern.compile("^/api/portalmenu/([^/]+)/icon$");
    private static final Pattern AVATAR = Pattern.compile("^/api/portaluser/avatarimage/([^/]+)$");
    private static final Pattern WEB_PAGE = Pattern.compile("^/web/([a-z0-9-]+)$");

    private final State state;

    MobileRoutes(State state) {
        this.state = state;
    }

    private Data data() {
        return state.seed().mobile;
    }

    /** The answer for one of this file's paths, or null for any other path. */
    Resp route(Req r, Tenant t) throws IOException {
        String lower = r.path.toLowerCase(Locale.ROOT);
        Matcher m;
        if ((m = MENU_ICON.matcher(lower)).matches()) return menuIcon(t, m.group(1));
        if ((m = AVATAR.matcher(lower)).matches()) return avatarImage(m.group(1));
        if ((m = WEB_PAGE.matcher(lower)).matches()) {
            return Http.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m.group(1)
                    + "</title></head><body><h1>" + m.group(1) + "</h1></body></html>");
        }
        switch (lower) {
            case "/api/message/getmessagetypes":
            case "/api/message/getbase64icon":
            case "/api/message/getbadgemessages":
            case "/api/portalmenu/mobilemenu/{0}":
            case "/api/portaluser/base64avatar":
                break;
            default:
                return null;
        }
        Session s = state.byAccessToken(r.bearer());
        if (s == null || s.tenant != t) return Http.unauthorized();
        UserData u = user(t.code, s.account.account);
        synchronized (state) {
            switch (lower) {
                case "/api/message/getmessagetypes": {
                    List<Object> list = new ArrayList<>();
                    if (u != null) for (MessageType mt : u.messageTypes) list.add(Http.obj("Code", mt.Code, "Name", mt.Name));
                    return Http.ok(list);
                }
                case "/api/message/getbase64icon": {
                    MessageType mt = u == null ? null : type(u, r.param("messageCode"));
                    if (mt == null) return Http.fail(Routes.E_BAD_REQUEST, "No message type " + r.param("messageCode") + ".");
                    return Http.ok(Base64.getEncoder().encodeToString(png(mt.Color)));
                }
                case "/api/message/getbadgemessages":
                    return Http.ok(u == null ? new ArrayList<>() : u.messages);
                case "/api/portalmenu/mobilemenu/{0}":
                    return Http.ok(Http.obj("SystemMenuSyncTime", u == null ? "" : u.menuSyncTime,
                            "SystemMenuStyle", u == null ? 0 : u.menuStyle,
                            "SystemMenuList", u == null ? new JsonArray() : withParents(u.menus, "", "")));
                default:
                    return post(r) ? uploadAvatar(r, s.account) : Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
            }
        }
    }

    private static boolean post(Req r) {
        return r.method.equals("POST");
    }

    /** POST api/PortalUser/base64avatar, JSON {Base64Content} -> E Data: the new AvatarUrl. */
    private Resp uploadAvatar(Req r, Account a) throws IOException {
        JsonElement b = r.json();
        JsonElement c = null;
        if (b != null && b.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject().entrySet()) {
                if (e.getKey().equalsIgnoreCase("Base64Content")) c = e.getValue();
            }
        }
        byte[] image;
        try {
            image = c == null || c.isJsonNull() ? null : Base64.getMimeDecoder().decode(c.getAsString());
        } catch (IllegalArgumentException e) {
            image = null;
        }
        if (image == null || image.length == 0 || ImageIO.read(new java.io.ByteArrayInputStream(image)) == null) {
            return Http.fail(Routes.E_BAD_REQUEST, "Base64Content must be an image.");
        }
        data().avatars.put(a.userId, image);
        System.out.println("[backend] new avatar of " + a.account + ": " + image.length + " bytes");
        return Http.ok(avatarUrl(a));
    }

    /** The user's AvatarUrl (relative to the server URL): "" until an avatar is uploaded. */
    String avatarUrl(Account a) {
        synchronized (state) {
            byte[] image = data().avatars.get(a.userId);
            return image == null ? "" : "api/PortalUser/avatarimage/" + a.userId + "?v=" + java.util.Arrays.hashCode(image);
        }
    }

    private Resp avatarImage(String userId) {
        byte[] image;
        synchronized (state) {
            image = null;
            for (Map.Entry<String, byte[]> e : data().avatars.entrySet()) {
                if (e.getKey().equalsIgnoreCase(userId)) image = e.getValue();
            }
        }
        return image == null ? Http.status(404, "No avatar.") : new Resp(200, "image/jpeg", image);
    }

    /** GET api/PortalMenu/{SystemMenuId}/icon -> a PNG in the menu's colour (no sign-in: the app's image loader sends none). */
    private Resp menuIcon(Tenant t, String menuId) throws IOException {
        String color = null;
        synchronized (state) {
            for (UserData u : data().users) {
                if (u.tenant.equalsIgnoreCase(t.code) && color == null) color = findIcon(u.menus, menuId);
            }
        }
        return color == null ? Http.status(404, "No menu " + menuId + ".") : new Resp(200, "image/png", png(color));
    }

    private static String findIcon(JsonArray menus, String id) {
        for (JsonElement e : menus) {
            JsonObject o = e.getAsJsonObject();
            if (id.equalsIgnoreCase(str(o, "SystemMenuId"))) return str(o, "MenuIcon");
            if (o.has("Children")) {
                String c = findIcon(o.getAsJsonArray("Children"), id);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** A copy of the tree with each entry's ParentMenuId and ParentMenuCode filled in. */
    private static JsonArray withParents(JsonArray menus, String parentId, String parentCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : menus) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("ParentMenuId", parentId);
            o.addProperty("ParentMenuCode", parentCode);
            if (o.has("Children")) {
                o.add("Children", withParents(o.getAsJsonArray("Children"), str(o, "SystemMenuId"), str(o, "MenuCode")));
            }
            out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] png(String color) throws IOException {
        int rgb;
        try {
            rgb = Integer.parseInt(color.replace("#", ""), 16);
        } catch (RuntimeException e) {
            rgb = 0x1E88E5;
        }
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private UserData user(String tenant, String account) {
        synchronized (state) {
            for (UserData u : data().users) {
                if (u.account.equalsIgnoreCase(account) && (tenant == null || u.tenant.equalsIgnoreCase(tenant))) return u;
            }
            return null;
        }
    }

    private static MessageType type(UserData u, String code) {
        for (MessageType mt : u.messageTypes) {
            if (mt.Code.equalsIgnoreCase(code == null ? "" : code.trim())) return mt;
        }
        return null;
    }

    // ---------------------------------------------------------------- operator actions (BackendControl)

    /** A new message of type {@code from} for the user: that sender's row gets its text, the time and one more unread. */
    void addMessage(String account, String from, String content, String action) {
        synchronized (state) {
            UserData u = user(null, account);
            if (u == null) throw new IllegalArgumentException("no mobile data for " + account);
            MessageType mt = type(u, from);
            if (mt == null) throw new IllegalArgumentException("no message type " + from + " for " + account);
            Message row = null;
            for (Message m : u.messages) {
                if (m.From.equalsIgnoreCase(mt.Code)) row = m;
            }
            if (row == null) {
                row = new Message();
                row.From = mt.Code;
                u.messages.add(row);
            }
            row.Content = content;
            row.Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(state.now()));
            row.Badge++;
            if (action != null && !action.isEmpty()) row.Action = action;
        }
    }

    /** The user read that sender's messages (as on the web): its unread count goes to 0. */
    void readMessages(String account, String from) {
        synchronized (state) {
            UserData u = user(null, account);
            if (u == null) throw new IllegalArgumentException("no mobile data for " + account);
            for (Message m : u.messages) {
                if (m.From.equalsIgnoreCase(from)) m.Badge = 0;
            }
        }
    }

    /** The user's uploaded avatar as Base64, or null. */
    String avatar(Account a) {
        synchronized (state) {
            byte[] image = data().avatars.get(a.userId);
            return image == null ? null : Base64.getEncoder().encodeToString(image);
        }
    }
}
