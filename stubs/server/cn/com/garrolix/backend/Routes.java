// A stand-in for the app's server, written for this project, doing real work on its own state:
// this file answers each path (see the list in Backend.java) by checking and changing State.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Account;
import cn.com.garrolix.backend.State.Check;
import cn.com.garrolix.backend.State.Idp;
import cn.com.garrolix.backend.State.IdpGrant;
import cn.com.garrolix.backend.State.IdpUser;
import cn.com.garrolix.backend.State.Release;
import cn.com.garrolix.backend.State.SecondFactor;
import cn.com.garrolix.backend.State.Session;
import cn.com.garrolix.backend.State.Tenant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Routes {

    // Error codes in the ErrorCode / errorCode field (HTTP 200 unless said otherwise).
    static final int E_BAD_REQUEST = 400;
    static final int E_UNKNOWN_TENANT = 1001;
    static final int E_BAD_CREDENTIALS = 1002;
    static final int E_DISABLED = 1003;
    static final int E_BAD_CODE = 1004;
    static final int E_UNKNOWN_PHONE = 1005;
    static final int E_BAD_IDP_TOKEN = 1006;
    static final int E_POLICY = 1007;
    static final int E_NOT_SUPPORTED = 1008;

    static final String MSG_BAD_CREDENTIALS = "Invalid username or password.";
    static final String MSG_DISABLED = "This account is disabled. Contact your administrator.";
    static final String MSG_BAD_CODE = "The verification code is wrong or has expired.";
    static final String MSG_UNKNOWN_PHONE = "This phone number is not registered.";

    private static final Pattern TENANT_PREFIX = Pattern.compile("^/t/([^/]+)(/.*)$");
    private static final Pattern REALM = Pattern.compile("^/realms/([^/]+)(/.*)?$");
    private static final Pattern IDP = Pattern.compile("^/idp/([^/]+)/(login|authorize|callback|icon\\.svg)$");
    private static final Pattern DOWNLOAD = Pattern.compile("^/api/attachment/download/version/([^/]+)$");

    private final State state;
    private final Path www;

    Routes(State state, Path www) {
        this.state = state;
        this.www = www;
    }

    // ================================================================ dispatch

    Resp route(Req r) throws IOException {
        String p = r.path;
        String lower = p.toLowerCase(Locale.ROOT);

        // Global look-ups, answered on any host name.
        if (lower.equals("/api/v2/appurl")) return get(r) ? tenantLookup(r) : notAllowed(r);
        if (lower.equals("/api/appurl")) return get(r) ? omsLookup(r) : notAllowed(r);

        // Which tenant: a /t/{code}/ prefix (message service), else the host name.
        Tenant t;
        Matcher tm = TENANT_PREFIX.matcher(p);
        if (tm.matches()) {
            t = state.tenant(tm.group(1));
            if (t == null) return Http.status(404, "Unknown tenant " + tm.group(1) + ".");
            p = tm.group(2);
        } else {
            t = state.tenantByHost(r.host);
        }

        // Sign-in server: [/auth]/realms/{rentCode}/...
        if (p.regionMatches(true, 0, "/auth/realms/", 0, 13)) p = p.substring(5);
        Matcher rm = REALM.matcher(p);
        if (rm.matches()) {
            Tenant realm = state.tenant(rm.group(1));
            if (realm == null || (t != null && t != realm)) {
                return Http.json(404, Http.obj("error", "Realm not found.", "ErrorCode", 404, "Message", "Realm not found."));
            }
            return realmRoute(r, realm, rm.group(2) == null ? "/" : rm.group(2));
        }

        if (t == null) return Http.status(404, "No tenant is served at " + r.host + ".");
        lower = p.toLowerCase(Locale.ROOT);
        r.path = p;

        switch (lower) {
            case "/":
                return Http.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.esc(t.name)
                        + "</title></head><body><h1>" + Http.esc(t.name) + "</h1><p>Server of tenant "
                        + Http.esc(t.code) + ".</p></body></html>");
            case "/api/app/getsystemsetting":
                return get(r) ? systemSetting(t) : notAllowed(r);
            case "/api/app/connect":
                return get(r) ? Http.ok(Http.obj("TenantCode", t.code, "TenantName", t.name)) : notAllowed(r);
            case "/api/update/getupdateinfo":
                return get(r) ? updateInfo(r, t) : notAllowed(r);
            case "/api/portaluser/userinfo":
                return get(r) ? userInfo(r, t) : notAllowed(r);
            case "/api/portaluser/avatar":
                return get(r) ? avatar(r, t) : notAllowed(r);
            case "/api/systemparameter/getvalues":
                return post(r) ? systemParameters(r, t) : notAllowed(r);
            case "/api/sms/ccc/gettoken":
                return post(r) ? callToken(r, t) : notAllowed(r);
            case "/api/custom/new_common/tencentcloud/genusersig":
                return get(r) ? userSig(r, t) : notAllowed(r);
            case "/api/privacyagreement/saveprivacylog":
                return post(r) ? privacyLog(r, t) : notAllowed(r);
            case "/token":
                return post(r) ? passwordGrant(r, t) : notAllowed(r);
            case "/api/app/getnewkeycloaktoken":
                return get(r) ? newToken(r, t) : notAllowed(r);
            case "/api/sms/sendmessage":
                return get(r) ? sendCode(r, t, State.LOGIN) : notAllowed(r);
            case "/api/sms/sendrestcodemessage":
                return get(r) ? sendCode(r, t, State.RESET) : notAllowed(r);
            case "/api/sms/verifyrestcode":
                return get(r) ? verifyResetCode(r, t) : notAllowed(r);
            case "/api/sms/resetpassword":
                return get(r) ? resetPassword(r, t) : notAllowed(r);
            case "/api/sms/verificationsupportssmslogin":
                return get(r) ? Http.ok(Http.obj("SupportsSMSLogin", t.smsLogin)) : notAllowed(r);
            case "/api/sms/gettokenbycode":
                return get(r) ? tokenByCode(r, t) : notAllowed(r);
            case "/legal/privacy":
                return legalPage(t, "Privacy policy");
            case "/legal/agreement":
                return legalPage(t, "User agreement");
            default:
                break;
        }
        Matcher dm = DOWNLOAD.matcher(p);
        if (dm.matches()) return get(r) ? download(t, dm.group(1)) : notAllowed(r);
        Resp settings = SettingsRoutes.route(r, state, t);
        if (settings != null) return settings;
        Resp field = state.field.route(r, t);
        if (field != null) return field;
        Resp ocr = OcrRoutes.route(r);
        if (ocr != null) return ocr;
        Resp logs = LogRoutes.route(r, t, state);
        if (logs != null) return logs;
        Resp chat = ChatRoutes.route(r, t, state, www.resolveSibling("seed.json"));
        if (chat != null) return chat;
        Resp extra = SignInExtraRoutes.route(state, r, t, lower);
        if (extra != null) return extra;
        Resp mobile = new MobileRoutes(state).route(r, t);
        if (mobile != null) return mobile;
        return Http.status(404, "No such path: " + r.fullPath);
    }

    private Resp realmRoute(Req r, Tenant t, String sub) throws IOException {
        String lower = sub.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "/login-ext/app/login":
                return post(r) ? login(r, t) : notAllowed(r);
            case "/mfa/code":
                return post(r) ? mfaCode(r, t) : notAllowed(r);
            case "/mfa/auth":
                return post(r) ? mfaAuth(r, t) : notAllowed(r);
            case "/protocol/openid-connect/token":
                return post(r) ? openIdToken(r, t) : notAllowed(r);
            default:
                break;
        }
        Matcher im = IDP.matcher(sub);
        if (im.matches()) {
            Idp idp = state.idp(t, im.group(1));
            if (idp == null) return Http.html(404, page("Not found", "<p>No such identity provider.</p>"));
            switch (im.group(2)) {
                case "login":
                    return idpLoginPage(t, idp, null, null);
                case "authorize":
                    return idpAuthorize(r, t, idp);
                case "callback":
                    return idpCallback(r, idp);
                default:
                    return idpIcon(idp);
            }
        }
        return Http.status(404, "No such path: " + r.fullPath);
    }

    private static boolean get(Req r) {
        return r.method.equals("GET") || r.method.equals("HEAD");
    }

    private static boolean post(Req r) {
        return r.method.equals("POST");
    }

    private static Resp notAllowed(Req r) {
        return Http.status(405, r.method + " is not allowed on " + r.fullPath + ".");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Session auth(Req r, Tenant t) {
        Session s = state.byAccessToken(r.bearer());
        return s != null && s.tenant == t ? s : null;
    }

    // ================================================================ tenant look-up

    /** GET api/v2/appurl?code=&type=2,9,10 — type 2 server URL, 9 message-service URL, 10 custom URL. */
    private Resp tenantLookup(Req r) {
        String code = r.param("code");
        if (blank(code)) return Http.fail(E_UNKNOWN_TENANT, "Enter your company code.");
        Tenant t = state.tenant(code);
        if (t == null) return Http.fail(E_UNKNOWN_TENANT, "The company code \"" + code.trim() + "\" is not registered.");
        String type = r.param("type");
        List<String> types = new ArrayList<>();
        if (blank(type)) {
            types.add("2");
            types.add("9");
            types.add("10");
        } else {
            for (String x : type.split(",")) types.add(x.trim());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ServiceOne_SalesAPP", types.contains("2") ? t.serverUrl : null);
        data.put("ServiceOne_fssmsapi", types.contains("9") ? t.smsUrl : null);
        data.put("OneMars_url", types.contains("10") ? t.customUrl : null);
        data.put("HasMorePackage", false);
        return Http.ok(data);
    }

    /** GET https://oms.example/api/appurl?code=&type=1 — Data is the tenant's server URL. */
    private Resp omsLookup(Req r) {
        Tenant t = state.tenant(r.param("code"));
        if (t == null) return Http.fail(E_UNKNOWN_TENANT, "The company code is not registered.");
        return Http.ok(t.serverUrl);
    }

    // ================================================================ settings, versions, bundle

    private Resp systemSetting(Tenant t) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("PasswordConfig", t.passwordPolicy);
        d.put("TenantCode", t.code);
        d.put("IsSupportsSMSLogin", t.smsLogin);
        d.put("IsSupportEmailLogin", t.emailLogin);
        d.put("KCUrl", t.kcUrl);
        d.put("RegisterConfig", Http.obj("Enable", !blank(t.registerUrl), "Url", t.registerUrl));
        List<Object> idps = new ArrayList<>();
        for (Idp i : t.identityProviders) {
            String base = t.kcUrl + "realms/" + t.code + "/idp/" + i.alias + "/";
            idps.add(Http.obj("idpAlias", i.alias, "idpIcon", base + "icon.svg", "idpUrl", base + "login"));
        }
        d.put("ThirdPartyConfig", Http.obj("isSupportThirdParty", !idps.isEmpty(), "kcUrl", t.kcUrl, "idpList", idps));
        synchronized (state) {
            d.put("PrivacyConfig", Http.obj("PrivacyVersionCode", t.privacyVersion,
                    "AgreementUrl", t.serverUrl + "legal/agreement",
                    "PrivacyUrl", t.serverUrl + "legal/privacy",
                    "PrivacyTimestamp", t.privacyTimestamp));
        }
        d.put("IsEnableMultiLanguage", t.multiLanguage);
        d.put("AppModifyPwdUrl", t.appModifyPwdUrl);
        return Http.ok(d);
    }

    /** GET api/update/GetUpdateInfo?clientType=1|3&versionCode= — 1 the app, 3 the web bundle. */
    private Resp updateInfo(Req r, Tenant t) {
        String type = r.param("clientType");
        String current = r.param("versionCode");
        Release rel;
        String prefix;
        if ("1".equals(type)) {
            rel = t.app;
            prefix = "app-";
        } else if ("3".equals(type)) {
            rel = t.h5;
            prefix = "h5-";
        } else {
            return Http.fail(E_BAD_REQUEST, "clientType must be 1 (app) or 3 (web bundle).");
        }
        String version;
        boolean force;
        String comment;
        synchronized (state) {
            version = rel.version;
            force = rel.force;
            comment = rel.comment;
        }
        boolean published = !blank(version);
        boolean newer = published && State.compareVersions(version, blank(current) ? "0" : current) > 0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("VersionCode", published ? version : current);
        d.put("FileId", published ? prefix + version : "");
        d.put("IsUpdate", newer);
        d.put("IsForceUpdate", newer && force);
        d.put("UpdateComment", newer ? comment : "");
        d.put("DownloadUrl", published ? "api/attachment/download/version/" + prefix + version : "");
        d.put("EnableSubApp", false);
        d.put("SubApps", new ArrayList<>());
        return Http.ok(d);
    }

    /** GET api/attachment/download/version/{fileId} — h5-{version}: the bundle zipped from www/; app-{version}: a package. */
    private Resp download(Tenant t, String fileId) throws IOException {
        String h5;
        String app;
        synchronized (state) {
            h5 = t.h5.version;
            app = t.app.version;
        }
        if (!blank(h5) && fileId.equals("h5-" + h5)) {
            return new Resp(200, "application/zip", zipBundle(h5))
                    .header("Content-Disposition", "attachment; filename=\"HtmlXmobile.zip\"");
        }
        if (!blank(app) && fileId.equals("app-" + app)) {
            try {
                state.awaitDownload();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Resp(200, "application/vnd.android.package-archive", appPackage(t, app))
                    .header("Content-Disposition", "attachment; filename=\"app-" + app + ".apk\"");
        }
        return Http.status(404, "No file " + fileId + ".");
    }

    byte[] zipBundle(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(www)) {
                files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            for (Path f : files) {
                zip.putNextEntry(new ZipEntry(www.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Builds a zip that holds only version.txt, so the bytes served as
     * application/vnd.android.package-archive are not an installable Android package: a real one
     * carries at least a manifest and compiled code, and a client that tries to install this
     * download will fail.
     */
    private static byte[] appPackage(Tenant t, String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("app " + version + " for tenant " + t.code + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private Resp legalPage(Tenant t, String title) {
        long ts;
        synchronized (state) {
            ts = t.privacyTimestamp;
        }
        return Http.html(200, page(title + " - " + t.name, "<h1>" + Http.esc(title) + "</h1><p>"
                + Http.esc(t.name) + ", version " + Http.esc(t.privacyVersion) + ", updated "
                + java.time.Instant.ofEpochMilli(ts) + ".</p>"));
    }

    // ================================================================ sign-in server (realms/{rc})

    /**
     * POST realms/{rc}/login-ext/app/login, body {username, password}, header loginMethod
     * (0 password: username = account code, phone or e-mail; 1 SMS: username = phone, password = code;
     * 2 identity provider: password (or Authorization: Bearer) = the one-time token). Optional header clientId.
     */
    private Resp login(Req r, Tenant t) {
        JsonElement body = r.json();
        JsonObject o = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String username = str(o, "username");
        String password = str(o, "password");
        String clientId = r.header("clientId");
        int method;
        try {
            String m = r.header("loginMethod");
            method = blank(m) ? 0 : Integer.parseInt(m.trim());
        } catch (NumberFormatException e) {
            return Http.fail(E_BAD_REQUEST, "loginMethod must be 0, 1 or 2.");
        }
        Account a;
        switch (method) {
            case 0: {
                if (blank(username) || blank(password)) return Http.fail(E_BAD_CREDENTIALS, MSG_BAD_CREDENTIALS);
                a = state.findAccount(t, username);
                if (a == null || !State.passwordMatches(a, password)) return Http.fail(E_BAD_CREDENTIALS, MSG_BAD_CREDENTIALS);
                if (!a.enabled) return Http.fail(E_DISABLED, MSG_DISABLED);
                boolean twoFactor;
                synchronized (state) {
                    twoFactor = a.twoFactor;
                }
                if (twoFactor) {
                    SecondFactor f = state.startSecondFactor(t, a, clientId);
                    Map<String, Object> info = Http.obj("type", 30,
                            "info", "Two-step verification: a code will be sent to " + State.maskPhone(a.phone),
                            "clientId", f.clientId, "countDown", 60, "codeLength", 6);
                    return Http.ok(Http.obj("token", null, "loginInfo", info,
                            "riskInfo", Http.obj("tid", f.tid, "keyData", null)));
                }
                break;
            }
            case 1: {
                if (!t.smsLogin) return Http.fail(E_NOT_SUPPORTED, "Sign-in by SMS code is not enabled for this tenant.");
                a = state.accountByPhone(t, username);
                if (a == null) return Http.fail(E_UNKNOWN_PHONE, MSG_UNKNOWN_PHONE);
                if (state.checkCode(t, State.LOGIN, a.phone, password, true) != Check.OK) return Http.fail(E_BAD_CODE, MSG_BAD_CODE);
                if (!a.enabled) return Http.fail(E_DISABLED, MSG_DISABLED);
                break;
            }
            case 2: {
                String token = blank(password) ? r.bearer() : password;
                IdpGrant g = state.takeIdpGrant(t, token);
                if (g != null) {
                    a = g.account;
                } else {
                    Session live = state.byAccessToken(token);
                    if (live == null || live.tenant != t) {
                        return Http.fail(E_BAD_IDP_TOKEN, "The identity provider sign-in is invalid or has expired. Sign in again.");
                    }
                    a = live.account;
                }
                if (!blank(username) && state.findAccount(t, username) != a) {
                    return Http.fail(E_BAD_IDP_TOKEN, "The identity provider sign-in belongs to another user.");
                }
                if (!a.enabled) return Http.fail(E_DISABLED, MSG_DISABLED);
                break;
            }
            default:
                return Http.fail(E_BAD_REQUEST, "loginMethod must be 0, 1 or 2.");
        }
        Session s = state.issue(t, a, clientId, method);
        return Http.ok(Http.obj("token", state.tokenJson(s),
                "loginInfo", Http.obj("type", 0, "info", "", "clientId", s.clientId, "countDown", 0, "codeLength", 0),
                "riskInfo", null));
    }

    /** POST realms/{rc}/mfa/code, body {username, tid, reqid, timestamp, sign} — sends the 2FA code. */
    private Resp mfaCode(Req r, Tenant t) {
        JsonObject o = jsonObject(r);
        SecondFactor f = state.secondFactor(t, str(o, "tid"), str(o, "username"));
        if (f == null) return Http.fail2(E_BAD_CODE, "The sign-in step has expired. Sign in again.");
        state.sendSecondFactorCode(f);
        return Http.ok2(Http.obj("sentTo", State.maskPhone(f.account.phone), "countDown", 60, "codeLength", 6));
    }

    /** POST realms/{rc}/mfa/auth, body {username, tid, code, clientId, reqid, timestamp, sign} — token on the right code. */
    private Resp mfaAuth(Req r, Tenant t) {
        JsonObject o = jsonObject(r);
        SecondFactor f = state.secondFactor(t, str(o, "tid"), str(o, "username"));
        if (f == null) return Http.fail2(E_BAD_CODE, "The sign-in step has expired. Sign in again.");
        String clientId = str(o, "clientId");
        if (!blank(clientId) && !clientId.equals(f.clientId)) {
            return Http.fail2(E_BAD_REQUEST, "Unknown client \"" + clientId + "\" for this sign-in.");
        }
        if (state.checkSecondFactor(f, str(o, "code")) != Check.OK) return Http.fail2(E_BAD_CODE, MSG_BAD_CODE);
        if (!f.account.enabled) return Http.fail2(E_DISABLED, MSG_DISABLED);
        Session s = state.issue(t, f.account, f.clientId, 0);
        return Http.ok2(state.tokenJson(s));
    }

    /** POST realms/{rc}/protocol/openid-connect/token (form): grant_type=refresh_token|password. No envelope. */
    private Resp openIdToken(Req r, Tenant t) {
        String grant = r.param("grant_type");
        Session s;
        if ("refresh_token".equals(grant)) {
            s = state.refresh(r.param("refresh_token"), r.param("client_id"));
            if (s == null || s.tenant != t) return oauthError("invalid_grant", "Token is not active");
        } else if ("password".equals(grant)) {
            Account a = state.findAccount(t, r.param("username"));
            if (a == null || !State.passwordMatches(a, r.param("password"))) return oauthError("invalid_grant", MSG_BAD_CREDENTIALS);
            if (!a.enabled) return oauthError("invalid_grant", MSG_DISABLED);
            s = state.issue(t, a, r.param("client_id"), 0);
        } else {
            return oauthError("unsupported_grant_type", "grant_type must be refresh_token or password");
        }
        return Http.json(200, state.tokenJson(s));
    }

    private static Resp oauthError(String error, String description) {
        return Http.json(400, Http.obj("error", error, "error_description", description));
    }

    // ================================================================ identity provider pages

    private Resp idpLoginPage(Tenant t, Idp idp, String error, String username) {
        String body = "<h1>" + Http.esc(idp.name) + "</h1><p>Sign in to continue to " + Http.esc(t.name) + ".</p>"
                + (error == null ? "" : "<p id=\"error\" style=\"color:#b00\">" + Http.esc(error) + "</p>")
                + "<form method=\"post\" action=\"authorize\">"
                + "<p><label>User name <input name=\"username\" value=\"" + Http.esc(username) + "\"></label></p>"
                + "<p><label>Password <input type=\"password\" name=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form>";
        return Http.html(200, page(idp.name, body));
    }

    /** GET or POST (form) .../idp/{alias}/authorize with username, password -> 302 to the callback page. */
    private Resp idpAuthorize(Req r, Tenant t, Idp idp) {
        String callback = idpSignIn(t, idp, r.param("username"), r.param("password"));
        if (callback == null) return idpLoginPage(t, idp, "Wrong user name or password.", r.param("username"));
        return Http.html(302, page("Redirecting", "<p><a href=\"" + Http.esc(callback) + "\">Continue</a></p>"))
                .header("Location", callback);
    }

    /** Checks the identity provider's user and returns the callback URL carrying the one-time token, or null. */
    String idpSignIn(Tenant t, Idp idp, String username, String password) {
        IdpUser u = state.idpUser(idp, username, password);
        if (u == null) return null;
        Account a = state.findAccount(t, u.account);
        if (a == null) return null;
        String token = state.grantIdp(t, idp, a);
        Map<String, Object> data = Http.obj("access_token", token, "token_type", "Bearer",
                "expires_in", state.seed().codeSeconds, "refresh_token", "", "idp_alias", idp.alias);
        return t.kcUrl + "realms/" + t.code + "/idp/" + idp.alias + "/callback?third_login_callback_data="
                + URLEncoder.encode(Http.GSON.toJson(data), StandardCharsets.UTF_8);
    }

    private Resp idpCallback(Req r, Idp idp) {
        String data = r.param("third_login_callback_data");
        if (blank(data)) return Http.html(400, page(idp.name, "<p>Missing sign-in data.</p>"));
        return Http.html(200, page(idp.name, "<p>Signed in with " + Http.esc(idp.name)
                + ". Returning to the app&hellip;</p><pre id=\"third_login_callback_data\">" + Http.esc(data) + "</pre>"));
    }

    private static Resp idpIcon(Idp idp) {
        String letter = idp.name == null || idp.name.isEmpty() ? "?" : idp.name.substring(0, 1);
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" viewBox=\"0 0 48 48\">"
                + "<circle cx=\"24\" cy=\"24\" r=\"22\" fill=\"#0059B3\"/>"
                + "<text x=\"24\" y=\"31\" font-size=\"22\" text-anchor=\"middle\" fill=\"#fff\">" + Http.esc(letter) + "</text></svg>";
        return new Resp(200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + Http.esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    // ================================================================ SMS (message service)

    /** GET api/sms/SendMessage | SendRestCodeMessage ?phoneNumber&timestamp&signature -> Data {isSuccess}. */
    private Resp sendCode(Req r, Tenant t, String purpose) {
        String phone = r.param("phoneNumber");
        if (blank(phone)) return Http.fail(E_BAD_REQUEST, "Enter your phone number.");
        if (State.LOGIN.equals(purpose) && !t.smsLogin) {
            return Http.fail(E_NOT_SUPPORTED, "Sign-in by SMS code is not enabled for this tenant.");
        }
        Account a = state.accountByPhone(t, phone);
        if (a == null) return Http.fail(E_UNKNOWN_PHONE, MSG_UNKNOWN_PHONE);
        if (!a.enabled) return Http.fail(E_DISABLED, MSG_DISABLED);
        state.sendCode(t, purpose, a.phone);
        return Http.ok(Http.obj("isSuccess", true));
    }

    /** GET api/sms/VerifyRestCode?phoneNumber&code — checks the reset code without using it up. */
    private Resp verifyResetCode(Req r, Tenant t) {
        String phone = r.param("phoneNumber");
        Account a = state.accountByPhone(t, phone);
        if (a == null) return Http.fail(E_UNKNOWN_PHONE, MSG_UNKNOWN_PHONE);
        if (state.checkCode(t, State.RESET, a.phone, r.param("code"), false) != Check.OK) return Http.fail(E_BAD_CODE, MSG_BAD_CODE);
        return Http.ok(Http.obj("isSuccess", true));
    }

    /** GET api/sms/ResetPassword?phoneNumber&code&password — uses up the code, checks the policy, sets the password. */
    private Resp resetPassword(Req r, Tenant t) {
        String phone = r.param("phoneNumber");
        String password = r.param("password");
        Account a = state.accountByPhone(t, phone);
        if (a == null) return Http.fail(E_UNKNOWN_PHONE, MSG_UNKNOWN_PHONE);
        if (blank(password)) return Http.fail(E_POLICY, "Enter a new password.");
        String why = State.policyViolation(t.passwordPolicy, password);
        if (why != null) return Http.fail(E_POLICY, why);
        if (state.checkCode(t, State.RESET, a.phone, r.param("code"), true) != Check.OK) return Http.fail(E_BAD_CODE, MSG_BAD_CODE);
        synchronized (state) {
            a.password = password;
        }
        state.revokeSessions(a);
        System.out.println("[backend] password of " + t.code + "/" + a.account + " was reset");
        return Http.ok(Http.obj("isSuccess", true));
    }

    /** GET api/sms/GetTokenByCode?phoneNumber&code -> Data: token. */
    private Resp tokenByCode(Req r, Tenant t) {
        if (!t.smsLogin) return Http.fail(E_NOT_SUPPORTED, "Sign-in by SMS code is not enabled for this tenant.");
        Account a = state.accountByPhone(t, r.param("phoneNumber"));
        if (a == null) return Http.fail(E_UNKNOWN_PHONE, MSG_UNKNOWN_PHONE);
        if (state.checkCode(t, State.LOGIN, a.phone, r.param("code"), true) != Check.OK) return Http.fail(E_BAD_CODE, MSG_BAD_CODE);
        if (!a.enabled) return Http.fail(E_DISABLED, MSG_DISABLED);
        return Http.ok(state.tokenJson(state.issue(t, a, null, 1)));
    }

    // ================================================================ signed-in calls (Authorization: Bearer)

    /** GET api/portaluser/userinfo -> Data: the user object the client's RemoteUserModel reads. */
    private Resp userInfo(Req r, Tenant t) {
        Session s = auth(r, t);
        if (s == null) return Http.unauthorized();
        Account a = s.account;
        Map<String, Object> u = new LinkedHashMap<>();
        synchronized (state) {
            u.put("SystemUserId", a.userId);
            u.put("UserCode", a.account);
            u.put("UserName", a.name);
            u.put("UserRole", a.userRole);
            u.put("CanLoginApp", a.canLoginApp);
            u.put("Phone", a.phone);
            u.put("EmailAddress", a.email);
            u.put("OutterUserDepartName", a.department);
            u.put("OutterUserDepartId", a.departmentId);
            u.put("Current_Project", t.code);
            u.put("AvatarUrl", new MobileRoutes(state).avatarUrl(a));
            u.put("agentAccount", a.agentAccount);
            u.put("LangId", a.languageId);
            u.put("LangCode", a.language);
            u.put("videoTime", 30);
            u.put("JpushUserAlias", "");
            u.put("imUserId", a.userId.replace("-", ""));
            u.put("imUserSign", s.imUserSign);
            u.put("imSdkAppId", t.imSdkAppId);
            u.put("trtcSdkAppId", t.trtcSdkAppId);
            u.put("notificationSignalRUrl", "");
            u.put("IsHideNavBar", false);
            u.put("mapType", "baidu");
            u.put("googleKey", "");
            u.put("baiduKey", "");
            u.put("gaodeKey", "");
            u.put("privacy", Http.obj("isOpen", false, "list", new ArrayList<>()));
            u.put("enableDelCameraSrc", false);
            u.put("VideoResolution", 720);
            u.put("enableUploadImg2Cloud", false);
            u.put("faceRecognition", null);
            u.put("WaterMark", null);
            u.put("tRTCVideoScreen", null);
        }
        return Http.ok(u);
    }

    private Resp avatar(Req r, Tenant t) {
        return auth(r, t) == null ? Http.unauthorized() : Http.ok("");
    }

    /** POST api/systemparameter/getvalues, body ["Name", ...] -> Data {Name: value} for the known names. */
    private Resp systemParameters(Req r, Tenant t) {
        if (auth(r, t) == null) return Http.unauthorized();
        JsonElement b = r.json();
        if (b == null || !b.isJsonArray()) return Http.fail(E_BAD_REQUEST, "The body must be a JSON array of parameter names.");
        Map<String, Object> d = new LinkedHashMap<>();
        synchronized (state) {
            for (JsonElement e : (JsonArray) b) {
                String name = e.isJsonPrimitive() ? e.getAsString() : null;
                if (name != null && t.systemParameters.containsKey(name)) d.put(name, t.systemParameters.get(name));
            }
        }
        return Http.ok(d);
    }

    /** POST api/sms/ccc/getToken, body {userId} -> Data {SdkAppId, UserId, Token} for users with an agent account. */
    private Resp callToken(Req r, Tenant t) {
        Session s = auth(r, t);
        if (s == null) return Http.unauthorized();
        JsonObject o = jsonObject(r);
        String userId = str(o, "userId");
        if (!blank(userId) && !userId.equalsIgnoreCase(s.account.userId)) return Http.status(403, "userId is not the signed-in user.");
        if (blank(s.account.agentAccount)) return Http.fail(E_NOT_SUPPORTED, "This user has no call-centre seat.");
        return Http.ok(Http.obj("SdkAppId", t.callSdkAppId, "UserId", s.account.agentAccount, "Token", "ccc-" + state.randomHex(16)));
    }

    /** GET api/custom/new_common/tencentcloud/genUserSig -> Data: the session's meeting signature. */
    private Resp userSig(Req r, Tenant t) {
        Session s = auth(r, t);
        return s == null ? Http.unauthorized() : Http.ok(s.userSig);
    }

    private Resp privacyLog(Req r, Tenant t) {
        Session s = auth(r, t);
        if (s == null) return Http.unauthorized();
        state.logPrivacy(s.account.account + " " + r.text());
        return Http.ok(true);
    }

    /** POST token (form grant_type=password, username, password, equipmentcode) -> token JSON, or 400 {error, error_description}. */
    private Resp passwordGrant(Req r, Tenant t) {
        // the older sign-in screen posts this form with a JSON content type (RestClient.postSync)
        if (r.param("grant_type") == null) Http.parseForm(r.text(), r.params);
        if (!"password".equals(r.param("grant_type"))) return oauthError("unsupported_grant_type", "grant_type must be password");
        Account a = state.findAccount(t, r.param("username"));
        if (a == null || !State.passwordMatches(a, r.param("password"))) return oauthError("invalid_grant", MSG_BAD_CREDENTIALS);
        if (!a.enabled) return oauthError("invalid_grant", MSG_DISABLED);
        return Http.json(200, state.tokenJson(state.issue(t, a, null, 0)));
    }

    /** GET api/app/GetNewKeycloakToken?refreshToken= -> Data: new token pair. */
    private Resp newToken(Req r, Tenant t) {
        Session s = state.refresh(r.param("refreshToken"), null);
        if (s == null || s.tenant != t) return Http.fail(E_BAD_CREDENTIALS, "The refresh token is invalid or has expired.");
        return Http.ok(state.tokenJson(s));
    }

    // ================================================================ helpers

    private static JsonObject jsonObject(Req r) {
        JsonElement b = r.json();
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
