// A stand-in for the app's server, written for this project, doing real work on its own state:
// this file holds that state (tenants, accounts, sessions, one-time codes, releases) and the
// rules applied to it. Loaded from stubs/server/seed.json at each start, kept in memory only.
package cn.com.garrolix.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class State {

    // ---------------------------------------------------------------- seed model (filled by Gson)

    static final class Seed {
        int accessTokenSeconds = 1800;
        int refreshTokenSeconds = 604800;
        int codeSeconds = 300;
        int codeAttempts = 5;
        int secondFactorSeconds = 600;
        List<Tenant> tenants = new ArrayList<>();
        MobileRoutes.Data mobile = new MobileRoutes.Data();
    }

    static final class Tenant {
        String code;
        String name;
        String serverUrl;
        String smsUrl;
        String customUrl;
        String kcUrl;
        String clientId = "mobile-app";
        boolean smsLogin;
        boolean emailLogin;
        boolean multiLanguage;
        String registerUrl = "";
        String appModifyPwdUrl = "";
        Policy passwordPolicy = new Policy();
        String privacyVersion = "1";
        long privacyTimestamp;
        Map<String, Object> systemParameters = new LinkedHashMap<>();
        long imSdkAppId;
        long trtcSdkAppId;
        String callSdkAppId = "";
        Release app = new Release();
        Release h5 = new Release();
        List<Idp> identityProviders = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
    }

    /** Field names are the ones the client's PasswordPolicyInfo reads. */
    static final class Policy {
        int RequiredLength = 8;
        boolean RequireNonLetterOrDigit;
        boolean RequireUppercase;
        boolean RequireLowercase;
        boolean RequireDigit;
    }

    static final class Release {
        String version = "";
        boolean force;
        String comment = "";
    }

    static final class Idp {
        String alias;
        String name;
        List<IdpUser> users = new ArrayList<>();
    }

    static final class IdpUser {
        String username;
        String password;
        String account;
    }

    static final class Account {
        String account;
        String password;
        String name;
        String userId;
        String phone;
        String email;
        boolean twoFactor;
        boolean enabled = true;
        boolean canLoginApp = true;
        int userRole = 1;
        String department = "";
        String departmentId = "";
        String agentAccount = "";
        String language = "en-US";
        String languageId = "1033";
    }

    // ---------------------------------------------------------------- run-time records

    static final class Session {
        Tenant tenant;
        Account account;
        String clientId;
        int loginMethod;
        String sessionState;
        String accessToken;
        String refreshToken;
        long accessExpiry;
        long refreshExpiry;
        String imUserSign;
        String userSig;
    }

    static final class Code {
        String value;
        long expiry;
        int attemptsLeft;
    }

    /** A pending second step of a password sign-in (2FA); tid is what the client sends back. */
    static final class SecondFactor {
        String tid;
        Tenant tenant;
        Account account;
        String clientId;
        long expiry;
        Code code;
    }

    static final class IdpGrant {
        Tenant tenant;
        Account account;
        String alias;
        long expiry;
    }

    enum Check { OK, WRONG, EXPIRED, NONE }

    static final String LOGIN = "login";
    static final String RESET = "reset";
    static final String SECOND_FACTOR = "2fa";

    private final Path seedFile;
    private final Path smsLog;
    private final SecureRandom random = new SecureRandom();

    private Seed seed;
    private long clockOffset;
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    private final Map<String, SecondFactor> secondFactors = new HashMap<>();
    private final Map<String, IdpGrant> idpGrants = new HashMap<>();
    private final List<String> privacyLog = new ArrayList<>();

    State(Path seedFile, Path smsLog) throws IOException {
        this.seedFile = seedFile;
        this.smsLog = smsLog;
        load();
    }

    synchronized void load() throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            Seed s = new Gson().fromJson(r, Seed.class);
            if (s == null || s.tenants == null || s.tenants.isEmpty()) {
                throw new IOException("seed has no tenants: " + seedFile);
            }
            seed = s;
        }
        clockOffset = 0;
        byAccess.clear();
        byRefresh.clear();
        codes.clear();
        lastCodeByPhone.clear();
        secondFactors.clear();
        idpGrants.clear();
        privacyLog.clear();
        suggestions.clear();
        holdDownloads(false);
        field.load(seedFile);
        logUploads.clear();
        requests.clear();
    }

    synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /**
     * Unlike a real server clock, this offset shifts the time that now() gives for every expiry
     * and timestamp kept here. Tokens, codes, second steps and identity-provider grants can
     * therefore be made to expire without waiting. awaitDownload ignores the offset and uses
     * System.currentTimeMillis directly.
     */
    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    Seed seed() {
        return seed;
    }

    List<Tenant> tenants() {
        return seed.tenants;
    }

    // ---------------------------------------------------------------- look-ups

    synchronized Tenant tenant(String code) {
        if (code == null) return null;
        for (Tenant t : seed.tenants) {
            if (t.code.equalsIgnoreCase(code.trim())) return t;
        }
        return null;
    }

    /** The tenant whose server or sign-in URL has this host name. */
    synchronized Tenant tenantByHost(String host) {
        if (host == null) return null;
        for (Tenant t : seed.tenants) {
            if (host.equalsIgnoreCase(hostOf(t.serverUrl)) || host.equalsIgnoreCase(hostOf(t.kcUrl))) return t;
        }
        return null;
    }

    static String hostOf(String url) {
        if (url == null || url.isEmpty()) return "";
        try {
            String h = java.net.URI.create(url).getHost();
            return h == null ? "" : h;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** By account code (any case), phone number or e-mail address. */
    synchronized Account findAccount(Tenant t, String name) {
        if (t == null || name == null || name.trim().isEmpty()) return null;
        String n = name.trim();
        for (Account a : t.accounts) {
            if (a.account.equalsIgnoreCase(n)) return a;
        }
        for (Account a : t.accounts) {
            if (n.equals(a.phone) || (a.email != null && a.email.equalsIgnoreCase(n))) return a;
        }
        return null;
    }

    synchronized Account accountByPhone(Tenant t, String phone) {
        if (t == null || phone == null) return null;
        for (Account a : t.accounts) {
            if (phone.trim().equals(a.phone)) return a;
        }
        return null;
    }

    /** An account by code in any tenant (seed account codes are unique). */
    synchronized Account anyAccount(String account) {
        for (Tenant t : seed.tenants) {
            for (Account a : t.accounts) {
                if (a.account.equalsIgnoreCase(account)) return a;
            }
        }
        return null;
    }

    static boolean passwordMatches(Account a, String password) {
        if (a == null || password == null || a.password == null) return false;
        return MessageDigest.isEqual(a.password.getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- sessions and tokens

    synchronized Session issue(Tenant t, Account a, String clientId, int loginMethod) {
        Session s = new Session();
        s.tenant = t;
        s.account = a;
        s.clientId = clientId == null || clientId.isEmpty() ? t.clientId : clientId;
        s.loginMethod = loginMethod;
        s.sessionState = randomId();
        s.imUserSign = "ims-" + randomHex(16);
        s.userSig = "sig-" + randomHex(16);
        rotate(s);
        return s;
    }

    private void rotate(Session s) {
        if (s.accessToken != null) byAccess.remove(s.accessToken);
        if (s.refreshToken != null) byRefresh.remove(s.refreshToken);
        long now = now();
        s.accessToken = "at-" + randomHex(24);
        s.refreshToken = "rt-" + randomHex(24);
        s.accessExpiry = now + seed.accessTokenSeconds * 1000L;
        s.refreshExpiry = now + seed.refreshTokenSeconds * 1000L;
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
    }

    /** The live session of this access token, or null when unknown or expired. */
    synchronized Session byAccessToken(String token) {
        if (token == null) return null;
        Session s = byAccess.get(token);
        if (s == null) return null;
        if (s.accessExpiry <= now() || !s.account.enabled) return null;
        return s;
    }

    /** New token pair for a live refresh token (the old pair stops working), or null. */
    synchronized Session refresh(String refreshToken, String clientId) {
        if (refreshToken == null) return null;
        Session s = byRefresh.get(refreshToken);
        if (s == null || s.refreshExpiry <= now() || !s.account.enabled) return null;
        if (clientId != null && !clientId.isEmpty() && !clientId.equals(s.clientId)) return null;
        rotate(s);
        return s;
    }

    synchronized void revokeSessions(Account a) {
        for (Iterator<Session> it = byAccess.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.account == a) {
                it.remove();
                byRefresh.remove(s.refreshToken);
            }
        }
    }

    synchronized Map<String, Object> tokenJson(Session s) {
        long now = now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", s.accessToken);
        m.put("expires_in", (int) Math.max(0, (s.accessExpiry - now + 999) / 1000));
        m.put("refresh_expires_in", (int) Math.max(0, (s.refreshExpiry - now + 999) / 1000));
        m.put("refresh_token", s.refreshToken);
        m.put("token_type", "Bearer");
        m.put("not-before-policy", 0);
        m.put("session_state", s.sessionState);
        m.put("scope", "openid profile email");
        return m;
    }

    // ---------------------------------------------------------------- one-time codes

    private static String key(Tenant t, String purpose, String phone) {
        return t.code.toLowerCase(Locale.ROOT) + "|" + purpose + "|" + phone;
    }

    /** Makes a new code for this phone and purpose (replacing any earlier one) and sends it. */
    synchronized String sendCode(Tenant t, String purpose, String phone) {
        Code c = newCode();
        codes.put(key(t, purpose, phone), c);
        deliver(t, purpose, phone, c);
        return c.value;
    }

    synchronized Check checkCode(Tenant t, String purpose, String phone, String value, boolean consume) {
        String k = key(t, purpose, phone);
        Check r = check(codes.get(k), value);
        if (r == Check.EXPIRED || (r == Check.OK && consume)) codes.remove(k);
        return r;
    }

    private Code newCode() {
        Code c = new Code();
        c.value = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        c.expiry = now() + seed.codeSeconds * 1000L;
        c.attemptsLeft = seed.codeAttempts;
        return c;
    }

    private Check check(Code c, String value) {
        if (c == null) return Check.NONE;
        if (c.expiry <= now() || c.attemptsLeft <= 0) return Check.EXPIRED;
        if (value != null && MessageDigest.isEqual(c.value.getBytes(StandardCharsets.UTF_8),
                value.trim().getBytes(StandardCharsets.UTF_8))) {
            return Check.OK;
        }
        c.attemptsLeft--;
        return Check.WRONG;
    }

    /**
     * One-time codes are not sent to the phone here. The text is only printed and appended to the
     * smsLog file, and a failed write is just printed. So sendCode and sendSecondFactorCode still
     * succeed, and lastCode still returns the code, even when nothing reaches that file.
     */
    private void deliver(Tenant t, String purpose, String phone, Code c) {
        lastCodeByPhone.put(phone, c.value);
        String what = LOGIN.equals(purpose) ? "sign-in code"
                : RESET.equals(purpose) ? "password reset code" : "verification code";
        String text = "[" + t.name + "] Your " + what + " is " + c.value + ". It expires in "
                + (seed.codeSeconds / 60) + " minutes.";
        String line = Instant.ofEpochMilli(now()) + " SMS to " + phone + ": " + text;
        System.out.println("[backend] " + line);
        try {
            if (smsLog.getParent() != null) Files.createDirectories(smsLog.getParent());
            Files.write(smsLog, (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[backend] cannot write " + smsLog + ": " + e);
        }
    }

    synchronized String lastCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    // ---------------------------------------------------------------- second factor

    synchronized SecondFactor startSecondFactor(Tenant t, Account a, String clientId) {
        SecondFactor f = new SecondFactor();
        f.tid = randomId();
        f.tenant = t;
        f.account = a;
        f.clientId = clientId == null || clientId.isEmpty() ? t.clientId : clientId;
        f.expiry = now() + seed.secondFactorSeconds * 1000L;
        secondFactors.put(f.tid, f);
        return f;
    }

    /** The pending second step by tid, or else the newest one for this account; null if none is live. */
    synchronized SecondFactor secondFactor(Tenant t, String tid, String username) {
        SecondFactor f = null;
        if (tid != null && !tid.isEmpty()) {
            f = secondFactors.get(tid);
        } else if (username != null) {
            for (SecondFactor x : secondFactors.values()) {
                if (x.tenant == t && x.account.account.equalsIgnoreCase(username.trim())
                        && (f == null || x.expiry > f.expiry)) f = x;
            }
        }
        if (f == null || f.tenant != t) return null;
        if (f.expiry <= now()) {
            secondFactors.remove(f.tid);
            return null;
        }
        if (username != null && !username.trim().isEmpty() && findAccount(t, username) != f.account) return null;
        return f;
    }

    synchronized void sendSecondFactorCode(SecondFactor f) {
        f.code = newCode();
        deliver(f.tenant, SECOND_FACTOR, f.account.phone, f.code);
    }

    synchronized Check checkSecondFactor(SecondFactor f, String value) {
        Check r = check(f.code, value);
        if (r == Check.OK) secondFactors.remove(f.tid);
        if (r == Check.EXPIRED) f.code = null;
        return r;
    }

    // ---------------------------------------------------------------- identity provider

    synchronized Idp idp(Tenant t, String alias) {
        for (Idp i : t.identityProviders) {
            if (i.alias.equalsIgnoreCase(alias)) return i;
        }
        return null;
    }

    synchronized IdpUser idpUser(Idp idp, String username, String password) {
        if (username == null || password == null) return null;
        for (IdpUser u : idp.users) {
            if (u.username.equalsIgnoreCase(username.trim())
                    && MessageDigest.isEqual(u.password.getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8))) {
                return u;
            }
        }
        return null;
    }

    /** A one-time token the sign-in endpoint takes with loginMethod 2; lives as long as a code. */
    synchronized String grantIdp(Tenant t, Idp idp, Account a) {
        IdpGrant g = new IdpGrant();
        g.tenant = t;
        g.account = a;
        g.alias = idp.alias;
        g.expiry = now() + seed.codeSeconds * 1000L;
        String token = "idp-" + randomHex(24);
        idpGrants.put(token, g);
        return token;
    }

    /** Takes (and so uses up) a one-time identity-provider token; null if unknown or expired. */
    synchronized IdpGrant takeIdpGrant(Tenant t, String token) {
        if (token == null) return null;
        IdpGrant g = idpGrants.get(token);
        if (g == null || g.tenant != t) return null;
        idpGrants.remove(token);
        return g.expiry > now() ? g : null;
    }

    synchronized void logPrivacy(String entry) {
        privacyLog.add(entry);
    }

    // ---------------------------------------------------------------- helpers

    synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    synchronized String randomId() {
        String h = randomHex(16);
        return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-"
                + h.substring(16, 20) + "-" + h.substring(20);
    }

    /** Segment by segment, numerically where both are digits; a missing segment counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a.trim()).split("[.\\-]");
        String[] y = (b == null ? "" : b.trim()).split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            if (p.isEmpty()) p = "0";
            if (q.isEmpty()) q = "0";
            int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                c = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
            } else {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Why a password breaks the tenant's policy, or null when it meets it. */
    static String policyViolation(Policy p, String pw) {
        List<String> need = new ArrayList<>();
        boolean lower = false, upper = false, digit = false, other = false;
        for (char ch : pw.toCharArray()) {
            if (Character.isLowerCase(ch)) lower = true;
            else if (Character.isUpperCase(ch)) upper = true;
            else if (Character.isDigit(ch)) digit = true;
            else if (!Character.isLetter(ch)) other = true;
        }
        boolean ok = pw.length() >= p.RequiredLength;
        if (p.RequireUppercase) { need.add("an upper-case letter"); ok &= upper; }
        if (p.RequireLowercase) { need.add("a lower-case letter"); ok &= lower; }
        if (p.RequireDigit) { need.add("a digit"); ok &= digit; }
        if (p.RequireNonLetterOrDigit) { need.add("a character that is neither letter nor digit"); ok &= other; }
        if (ok) return null;
        return "The password must be at least " + p.RequiredLength + " characters long"
                + (need.isEmpty() ? "" : " and contain " + joinAnd(need)) + ".";
    }

    private static String joinAnd(List<String> items) {
        if (items.size() == 1) return items.get(0);
        return String.join(", ", items.subList(0, items.size() - 1)) + " and " + items.get(items.size() - 1);
    }

    // ---------------------------------------------------------------- settings screens

    private final List<String> suggestions = new ArrayList<>();
    private boolean holdDownloads;

    synchronized void addSuggestion(String entry) {
        suggestions.add(entry);
    }

    synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** While on, app package downloads wait (a slow network), so that the app's download dialog stays up. */
    synchronized void holdDownloads(boolean on) {
        holdDownloads = on;
        notifyAll();
    }

    synchronized void awaitDownload() throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (holdDownloads && System.currentTimeMillis() < end) wait(1000);
    }

    // ---------------------------------------------------------------- field paths (FieldRoutes)

    final FieldRoutes field = new FieldRoutes(this);

    /** True while the account has a live session. */
    synchronized boolean online(Account a) {
        long now = now();
        for (Session s : byAccess.values()) {
            if (s.account == a && s.accessExpiry > now) return true;
        }
        return false;
    }
    /** Log files uploaded by the app (LogRoutes), as "tenant: content". */
    final List<String> logUploads = new ArrayList<>();
    /** Every request received, as "METHOD host/path?query". */
    final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
}
