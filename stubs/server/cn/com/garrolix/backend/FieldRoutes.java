// Part of the stand-in for the app's server (see Backend): the field paths of the app, on state
// of their own (reset with the rest; seed keys "deviceBindings", "realtimeLocation", "storage").
//
//  GET  api/device/check?userCode=&deviceCode= -> text "true" / "false". A user's first device is
//       bound to the user (seed "deviceBindings" {account: deviceCode}); any other device: "false".
//       Unknown user: "false".
//  GET  api/location/GetRealtimeLocationConfig [auth] -> {"Interval": seconds} (no envelope).
//  POST api/location/ProcessRealtimeLocation [auth], JSON {Longitude, Latitude, LocateAddress,
//       LocateTime} -> E Data true; kept as the account's reports.
//  POST api/attachment/upload [auth], multipart ModuleType, ObjectTypeName, FileId, FileName,
//       IsOverwrite, [ObjectId], UploadFile -> E Data ["<server id>"]; the file is stored. Refused
//       (ErrorCode 400): no file part, an empty file, a type the storage does not take, a file
//       over storage.maxBytes.
//  POST api/attachment/GetOssRequest [auth], JSON {FileName, ContentType, ObjectId|objectId,
//       ObjectTypeName|objectTypeName, ContentLength|contentLength} -> E Data {filePath, requestUrl,
//       OssProvider, Content_Type, Headers [{name, value}]}: a signed PUT address on this server
//       (storage.provider "local": requestUrl api/attachment/upload). Same refusals as upload.
//  PUT  oss/{key}?sig= -> 200 and the bytes are kept under the key; 403 for a wrong signature,
//       400 when the length differs from the one signed for.
//  POST api/attachment/UploadAttachmentByOSS [auth], JSON {ModuleType, FileName, ObjectId,
//       ObjectTypeName, filePath, FileSize} -> E Data ["<server id>"]; ErrorCode 404 when nothing
//       was PUT at filePath.
//  POST api/attachment/GetUploadUrls [auth], JSON SignRequestEntity {ObjectId, ObjectTypeName,
//       FileNameList [{fileName, contentLength, contentType, localId}]} -> E Data [{fileName,
//       filePath, contentLength, contentType, localId, requestUrl, OssProvider, Headers (JSON text)}].
//  POST api/attachment/SaveFilesToAnnotations [auth], JSON {ObjectId, ObjectTypeName, FileList|
//       FileNameList [{LocalId, FilePath|filePath, FileName, HasFirstFrame, FirstFrameInfo}]} -> E Data
//       [{LocalId, ServerId, IsSuccess, ErrorMsg, FirstFrameResult}] one per entry, in order.
//  GET  api/custom/new_common/Tencentcloud2/GetAvailableUser [auth] -> E Data {roomtype,
//       initialsModel [{name: department, userlist [{systemuserid, name, avarurl,
//       businessunitid_name, new_status (1 signed in)}]}]}: the tenant's other app users.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Account;
import cn.com.garrolix.backend.State.Session;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class FieldRoutes {

    /** One stored file. */
    static final class Stored {
        String id;
        String fileName;
        String objectId;
        String objectTypeName;
        String moduleType;
        byte[] bytes;
    }

    private final State state;
    private final Map<String, String> bindings = new HashMap<>();
    private final Map<String, List<String>> reports = new HashMap<>();
    private final Map<String, Stored> files = new LinkedHashMap<>();
    private final Map<String, byte[]> cloud = new HashMap<>();
    private final Map<String, Long> signedLength = new HashMap<>();
    private int interval = 300;
    private String provider = "oss";
    private long maxBytes = 10 << 20;
    private List<String> types = new ArrayList<>();

    FieldRoutes(State state) {
        this.state = state;
    }

    /** Back to the seed. */
    synchronized void load(Path seedFile) throws IOException {
        bindings.clear();
        reports.clear();
        files.clear();
        cloud.clear();
        signedLength.clear();
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        if (seed.has("deviceBindings")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("deviceBindings").entrySet()) {
                bindings.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsString());
            }
        }
        if (seed.has("realtimeLocation")) interval = seed.getAsJsonObject("realtimeLocation").get("Interval").getAsInt();
        if (seed.has("storage")) {
            JsonObject s = seed.getAsJsonObject("storage");
            provider = s.get("provider").getAsString();
            maxBytes = s.get("maxBytes").getAsLong();
            types = new ArrayList<>();
            for (JsonElement t : s.getAsJsonArray("types")) types.add(t.getAsString().toLowerCase(Locale.ROOT));
        }
    }

    /** The answer for a path of these, or null. */
    synchronized Resp route(Req r, Tenant t) {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (p.startsWith("/oss/")) return r.method.equals("PUT") ? put(r, r.path.substring(5)) : null;
        if (p.equals("/api/device/check")) return check(r, t);
        Session s = state.byAccessToken(r.bearer());
        if (s != null && s.tenant != t) s = null;
        switch (p) {
            case "/api/location/getrealtimelocationconfig":
                return s == null ? Http.unauthorized() : Http.json(200, Http.obj("Interval", interval));
            case "/api/location/processrealtimelocation":
                if (s == null) return Http.unauthorized();
                reports.computeIfAbsent(s.account.account, k -> new ArrayList<>()).add(r.text());
                return Http.ok(true);
            case "/api/attachment/upload":
                return s == null ? Http.unauthorized() : upload(r);
            case "/api/attachment/getossrequest":
                return s == null ? Http.unauthorized() : ossRequest(r, t);
            case "/api/attachment/uploadattachmentbyoss":
                return s == null ? Http.unauthorized() : record(r);
            case "/api/attachment/getuploadurls":
                return s == null ? Http.unauthorized() : uploadUrls(r, t);
            case "/api/attachment/savefilestoannotations":
                return s == null ? Http.unauthorized() : saveToAnnotations(r);
            case "/api/custom/new_common/tencentcloud2/getavailableuser":
                return s == null ? Http.unauthorized() : availableUsers(r, t, s);
            default:
                return null;
        }
    }

    private Resp check(Req r, Tenant t) {
        Account a = state.findAccount(t, r.param("userCode"));
        String device = r.param("deviceCode");
        if (a == null || device == null || device.isEmpty()) return text("false");
        String bound = bindings.putIfAbsent(a.account.toLowerCase(Locale.ROOT), device);
        return text(bound == null || bound.equals(device) ? "true" : "false");
    }

    private static Resp text(String s) {
        return new Resp(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Why the storage refuses a file of this name and length, or null. */
    private String refusal(String fileName, long length) {
        String name = fileName == null ? "" : fileName;
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (name.isEmpty()) return "No file name.";
        if (!types.isEmpty() && !types.contains(ext)) return "Files of type \"" + ext + "\" are not accepted.";
        if (length <= 0) return "The file is empty.";
        if (length > maxBytes) return "The file is larger than " + maxBytes + " bytes.";
        return null;
    }

    private Resp upload(Req r) {
        Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        multipart(r, fields, parts, names);
        byte[] bytes = parts.get("UploadFile");
        if (bytes == null) return Http.fail(Routes.E_BAD_REQUEST, "No file was sent (UploadFile).");
        String name = fields.getOrDefault("FileName", names.get("UploadFile"));
        String why = refusal(name, bytes.length);
        if (why != null) return Http.fail(Routes.E_BAD_REQUEST, why);
        Stored f = store(name, fields.get("ObjectId"), fields.get("ObjectTypeName"), fields.get("ModuleType"), bytes);
        return Http.ok(List.of(f.id));
    }

    private Stored store(String name, String objectId, String objectTypeName, String moduleType, byte[] bytes) {
        Stored f = new Stored();
        f.id = UUID.randomUUID().toString();
        f.fileName = name;
        f.objectId = objectId;
        f.objectTypeName = objectTypeName;
        f.moduleType = moduleType;
        f.bytes = bytes;
        files.put(f.id, f);
        return f;
    }

    /** A signed PUT address for one file, or the refusal. */
    private Object signed(Tenant t, String fileName, String contentType, long length, String localId) {
        String why = refusal(fileName, length);
        if (why != null) return why;
        Map<String, Object> m = new LinkedHashMap<>();
        if ("local".equals(provider)) {
            m.put("filePath", "");
            m.put("requestUrl", "api/attachment/upload");
        } else {
            String key = UUID.randomUUID() + "/" + fileName;
            signedLength.put(key, length);
            m.put("filePath", key);
            m.put("requestUrl", t.serverUrl + "oss/" + key + "?sig=" + sig(key));
        }
        m.put("OssProvider", provider);
        m.put("Content_Type", contentType);
        m.put("fileName", fileName);
        m.put("contentLength", length);
        m.put("contentType", contentType);
        m.put("localId", localId);
        return m;
    }

    private static String sig(String key) {
        return Integer.toHexString(("oss:" + key).hashCode());
    }

    private Resp ossRequest(Req r, Tenant t) {
        JsonObject o = body(r);
        Object m = signed(t, str(o, "FileName"), str(o, "ContentType"), num(o, "ContentLength"), null);
        if (m instanceof String) return Http.fail(Routes.E_BAD_REQUEST, (String) m);
        ((Map<String, Object>) m).put("Headers", List.of(Http.obj("name", "Content-Type", "value", str(o, "ContentType"))));
        return Http.ok(m);
    }

    private Resp put(Req r, String key) {
        Long length = signedLength.get(key);
        if (length == null || !sig(key).equals(r.param("sig"))) return Http.status(403, "The upload address is not signed.");
        if (r.body.length != length) return Http.status(400, "Expected " + length + " bytes, got " + r.body.length + ".");
        cloud.put(key, r.body);
        return Http.json(200, Http.obj("key", key));
    }

    private Resp record(Req r) {
        JsonObject o = body(r);
        byte[] bytes = cloud.get(str(o, "filePath"));
        if (bytes == null) return Http.fail(404, "Nothing was uploaded at " + str(o, "filePath") + ".");
        Stored f = store(str(o, "FileName"), str(o, "ObjectId"), str(o, "ObjectTypeName"), str(o, "ModuleType"), bytes);
        return Http.ok(List.of(f.id));
    }

    private Resp uploadUrls(Req r, Tenant t) {
        JsonObject o = body(r);
        List<Object> out = new ArrayList<>();
        JsonArray list = o.has("FileNameList") && o.get("FileNameList").isJsonArray() ? o.getAsJsonArray("FileNameList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject f = e.getAsJsonObject();
            Object m = signed(t, str(f, "fileName"), str(f, "contentType"), num(f, "contentLength"), str(f, "localId"));
            if (m instanceof String) return Http.fail(Routes.E_BAD_REQUEST, str(f, "fileName") + ": " + m);
            ((Map<String, Object>) m).put("Headers", "[{\"name\":\"Content-Type\",\"value\":\"" + str(f, "contentType") + "\"}]");
            out.add(m);
        }
        return Http.ok(out);
    }

    private Map<String, Object> bind(JsonObject f, String objectId, String objectTypeName) {
        String path = str(f, "FilePath") != null ? str(f, "FilePath") : str(f, "filePath");
        byte[] bytes = path == null ? null : cloud.get(path);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LocalId", str(f, "LocalId"));
        if (bytes == null) {
            m.put("ServerId", null);
            m.put("IsSuccess", false);
            m.put("ErrorMsg", "Nothing was uploaded at " + path + ".");
        } else {
            String name = str(f, "FileName") != null ? str(f, "FileName") : str(f, "fileName");
            m.put("ServerId", store(name, objectId, objectTypeName, "AppImage", bytes).id);
            m.put("IsSuccess", true);
            m.put("ErrorMsg", null);
        }
        return m;
    }

    private Resp saveToAnnotations(Req r) {
        JsonObject o = body(r);
        String list = o.has("FileList") ? "FileList" : "FileNameList";
        List<Object> out = new ArrayList<>();
        if (o.has(list) && o.get(list).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(list)) {
                JsonObject f = e.getAsJsonObject();
                Map<String, Object> m = bind(f, str(o, "ObjectId"), str(o, "ObjectTypeName"));
                boolean frame = f.has("HasFirstFrame") && f.get("HasFirstFrame").getAsBoolean() && f.has("FirstFrameInfo")
                        && f.get("FirstFrameInfo").isJsonObject();
                m.put("FirstFrameResult", frame ? bind(f.getAsJsonObject("FirstFrameInfo"), str(o, "ObjectId"), str(o, "ObjectTypeName")) : null);
                out.add(m);
            }
        }
        return Http.ok(out);
    }

    private Resp availableUsers(Req r, Tenant t, Session me) {
        Map<String, List<Object>> byDepartment = new TreeMap<>();
        for (Account a : t.accounts) {
            if (a == me.account || !a.enabled || !a.canLoginApp) continue;
            byDepartment.computeIfAbsent(a.department, k -> new ArrayList<>()).add(Http.obj("systemuserid", a.userId,
                    "name", a.name, "avarurl", "", "businessunitid_name", a.department, "new_status", state.online(a) ? 1 : 0));
        }
        List<Object> groups = new ArrayList<>();
        byDepartment.forEach((d, users) -> groups.add(Http.obj("name", d, "userlist", users)));
        String type = r.param("roomtype");
        return Http.ok(Http.obj("roomtype", type == null ? 1 : Integer.parseInt(type), "initialsModel", groups));
    }

    // ---------------------------------------------------------------- test accessors

    synchronized String[] attachment(String serverId) {
        Stored f = files.get(serverId);
        return f == null ? null : new String[] {f.fileName, f.objectId, new String(f.bytes, StandardCharsets.UTF_8)};
    }

    synchronized String locationReports(String account) {
        return String.valueOf(reports.getOrDefault(account, List.of()));
    }

    synchronized void bindDevice(String account, String deviceCode) {
        bindings.put(account.toLowerCase(Locale.ROOT), deviceCode);
    }

    // ---------------------------------------------------------------- parsing

    private static JsonObject body(Req r) {
        JsonElement e = r.json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue().getAsString();
        }
        return null;
    }

    private static long num(JsonObject o, String name) {
        String s = str(o, name);
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** multipart/form-data: text fields, file parts' bytes and file names. */
    private static void multipart(Req r, Map<String, String> fields, Map<String, byte[]> parts, Map<String, String> names) {
        String ct = r.header("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) return;
        byte[] boundary = ("--" + ct.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    parts.put(name, value);
                    names.put(name, file);
                } else {
                    fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
