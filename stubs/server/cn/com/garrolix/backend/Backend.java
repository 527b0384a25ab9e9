// A stand-in for the app's server, written for this project, doing real work on its own state.
//
// One HTTPS server (JDK com.sun.net.httpserver) on 127.0.0.1:443 for every host name of the run:
// tenant-config.example, oms.example, service.example and <tenant>.tenant-server.example. The tenant
// of a request comes from a /t/{code}/ path prefix (message service), else from the Host header
// (the host of the tenant's serverUrl or kcUrl), and for sign-in paths from realms/{rentCode}.
// State (stubs/server/seed.json) is loaded at each start and kept in memory; the web bundle is
// stubs/server/www/, zipped on the fly. Key store: -Dbackend.keystore (PKCS12, password changeit),
// default target/backend/server.p12. Other properties: backend.home (folder of seed.json and www/,
// default stubs/server), backend.smslog (default target/backend/sms.log), backend.port (443),
// backend.bind (127.0.0.1), backend.quiet (true: no request log).
//
// Envelopes. "E" = {"ErrorCode":int,"Message":str,"Data":...} (client: Bean_Response,
// RestResponseContainer); a refusal is HTTP 200 with ErrorCode != 0 and a Message to show.
// "E2" = {"errorCode":int,"message":str,"data":...} (client: Bean_Response2, realms/{rc}/mfa/*).
// ErrorCodes: 400 bad request, 1001 unknown tenant, 1002 wrong user name or password, 1003 account
// disabled, 1004 wrong/expired/used code, 1005 phone not registered, 1006 identity-provider token
// invalid, 1007 password policy, 1008 not enabled. Paths marked [auth] need "Authorization: Bearer
// <access_token>" of a live session of the same tenant, else HTTP 401 (E, ErrorCode 401).
//
// Paths (relative to the tenant's serverUrl https://demo.tenant-server.example/ unless shown):
//  GET  https://tenant-config.example/api/v2/appurl?code=&type=2,9,10 -> E Data {ServiceOne_SalesAPP
//       (type 2, server URL), ServiceOne_fssmsapi (9, message service https://service.example/t/demo/),
//       OneMars_url (10, custom URL), HasMorePackage}; empty/unknown code -> ErrorCode 1001.
//  GET  https://oms.example/api/appurl?code=&type=1 -> E Data "<server URL>".
//  GET  api/app/getsystemsetting -> E Data SupportFunc {PasswordConfig, TenantCode, IsSupportsSMSLogin,
//       IsSupportEmailLogin, KCUrl (https://demo.tenant-server.example/auth/), RegisterConfig,
//       ThirdPartyConfig {isSupportThirdParty, kcUrl, idpList [{idpAlias, idpIcon, idpUrl}]},
//       PrivacyConfig {PrivacyVersionCode, AgreementUrl, PrivacyUrl, PrivacyTimestamp}, IsEnableMultiLanguage,
//       AppModifyPwdUrl}.
//  GET  api/app/connect -> E Data {TenantCode, TenantName}.
//  GET  api/update/GetUpdateInfo?clientType=1|3&versionCode= -> E Data {VersionCode, FileId, IsUpdate,
//       IsForceUpdate, UpdateComment, DownloadUrl, EnableSubApp, SubApps}; 1 = app, 3 = web bundle;
//       IsUpdate only when the state's version is newer than versionCode (no app version in the seed).
//  GET  api/attachment/download/version/{FileId} -> h5-<version>: zip of www/ + version.txt;
//       app-<version>: a small package file; anything else 404.
//  POST [auth/]realms/{rc}/login-ext/app/login, JSON {username, password}, header loginMethod (0 password:
//       username = account, phone or e-mail; 1 SMS: username = phone, password = the code from
//       api/sms/SendMessage; 2 identity provider: password or Authorization Bearer = the one-time token
//       from third_login_callback_data, or a live access token), optional header clientId ->
//       E Data KcLogin {token {access_token, expires_in, refresh_expires_in, refresh_token, token_type,
//       not-before-policy, session_state, scope}, loginInfo {type 0, info, clientId, countDown,
//       codeLength}, riskInfo null}; a 2FA account -> token null, loginInfo {type 30, info, clientId,
//       countDown 60, codeLength 6}, riskInfo {tid, keyData}; wrong password -> ErrorCode 1002
//       "Invalid username or password.".
//  POST [auth/]realms/{rc}/mfa/code, JSON {username, tid, reqid, timestamp, sign} -> E2; sends the code.
//  POST [auth/]realms/{rc}/mfa/auth, JSON {username, tid, code, clientId, ...} -> E2 data token; clientId,
//       when sent, must be loginInfo.clientId of the login step.
//  POST [auth/]realms/{rc}/protocol/openid-connect/token, form grant_type=refresh_token (refresh_token,
//       client_id) or password (username, password) -> token JSON, no envelope; 400 {error, error_description}.
//  GET  [auth/]realms/{rc}/idp/{alias}/login -> HTML sign-in form of the identity provider (idpUrl);
//       GET|POST .../authorize (username, password) -> 302 to .../callback?third_login_callback_data=
//       <URL-encoded JSON {access_token: one-time token, token_type, expires_in, refresh_token, idp_alias}>;
//       the callback page shows that JSON in <pre id="third_login_callback_data">; .../icon.svg the idpIcon.
//  GET  api/sms/SendMessage?phoneNumber&timestamp&signature -> E Data {isSuccess}; sends a sign-in code.
//  GET  api/sms/SendRestCodeMessage?phoneNumber&... -> E Data {isSuccess}; sends a password-reset code.
//  GET  api/sms/VerifyRestCode?phoneNumber&code -> E Data {isSuccess}; checks, does not use up the code.
//  GET  api/sms/ResetPassword?phoneNumber&code&password -> E Data {isSuccess}; policy + code, sets it,
//       ends the account's sessions. Policy breach -> ErrorCode 1007 with the rule.
//  GET  api/sms/VerificationSupportsSMSLogin -> E Data {SupportsSMSLogin}.
//  GET  api/sms/GetTokenByCode?phoneNumber&code -> E Data token.
//       (api/sms/* answer both at https://service.example/t/{code}/ and on the tenant's host.)
//  GET  api/portaluser/userinfo [auth] -> E Data user {SystemUserId, UserCode, UserName, UserRole,
//       CanLoginApp, Phone, EmailAddress, OutterUserDepartName/Id, Current_Project, agentAccount, LangId,
//       LangCode, imUserId, imUserSign, imSdkAppId, trtcSdkAppId, privacy, ...}.
//  GET  api/portaluser/avatar [auth] -> E Data "".
//  POST api/systemparameter/getvalues [auth], JSON ["IsSaveToPhotoAlbum", ...] -> E Data {name: value}.
//  POST api/sms/ccc/getToken [auth], JSON {userId} -> E Data {SdkAppId, UserId, Token} (agent seats only).
//  GET  api/custom/new_common/tencentcloud/genUserSig [auth] -> E Data "<signature>".
//  POST api/PrivacyAgreement/SavePrivacyLog [auth] -> E Data true.
//  POST token, form grant_type=password, username, password -> token JSON; 400 {error, error_description}.
//  GET  api/app/GetNewKeycloakToken?refreshToken= -> E Data token.
//  GET  legal/privacy, legal/agreement -> HTML (PrivacyUrl, AgreementUrl).
//  POST api/Setting/save [auth], JSON {Id, Content, CreateBy, UserName} -> E Data true; keeps the text
//       (empty -> ErrorCode 400).
//  POST api/PortalUser/ChangePassword [auth], JSON {Username, OldPassword, NewPassword} -> E Data null;
//       wrong old password -> 1002, policy breach -> 1007 with the rule.
//  POST api/SystemUser/SetUserInfo [auth], JSON {PhoneNumber} -> E Data true; the account's phone (SMS
//       sign-in uses it from then on); a malformed number or one of another account -> 400.
//  Field paths (device check, location, attachments, meeting users): see FieldRoutes.
//  The live transcription service (ws://asr.example:8765/): see TranscriptionServer.
//  POST api, JSON {Content} -> E Data true; the app's log upload, kept (LogRoutes; logUploads()).
//  api/chat/config, api/contact/basic, api/contact/avatars: see ChatRoutes; the chat server: XmppServer.
//  POST legal/publish[?version=] -> E Data {PrivacyVersionCode, PrivacyTimestamp}: new terms from now on.
//  POST api/log/upload (multipart, part "file") -> E Data "<stored name>" under target/backend/logs/<tenant>/.
//  GET  api/message/GetMessageTypes [auth] -> E Data [{Code, Name}], the user's message types.
//  GET  api/message/GetBase64Icon?messageCode= [auth] -> E Data "<Base64 PNG in the type's colour>".
//  GET  api/message/GetBadgeMessages [auth] -> E Data [{From (type code), Time, Content, Badge (unread), Action (URL)}].
//  GET  api/PortalMenu/MobileMenu/{0} [auth] (a literal "{0}") -> E Data {SystemMenuSyncTime, SystemMenuStyle,
//       SystemMenuList [{SystemMenuId, MenuCode, MenuName, MenuSeq, ParentMenuId, ParentMenuCode, MenuUrl, MenuIcon,
//       Children}]}; GET api/PortalMenu/{SystemMenuId}/icon -> PNG in the menu's colour (no sign-in: image loader).
//  POST api/PortalUser/base64avatar [auth], JSON {Base64Content} -> E Data: the new AvatarUrl, which userinfo
//       then gives (api/PortalUser/avatarimage/{userId}?v=..., the JPEG); GET web/{page} -> a small HTML page.
//       Messages, message types and menus per user: the seed's "mobile" key (MobileRoutes); an operator adds a
//       message (addMessage) or marks a sender's messages read (readMessages), e.g. by the run's backend command.
// Codes (SMS sign-in, reset, 2FA): 6 digits, 5 minutes, single use, 5 wrong tries; each is printed on
// the console and appended to the SMS log as a phone would receive it. The client's timestamp,
// signature and sign parameters are taken as sent (the app's signing keys are blank): not verified.
// Tokens: opaque, access 30 minutes, refresh 7 days (seed), by the server's clock.
// Tests: Backend.ensureStarted() / get() and the BackendControl accessors (lastSmsCode, privacy
// timestamp, app and web bundle releases, 2FA switch, password check, clock, identity-provider
// sign-in, reset, log uploads, the requests received); published over JMX as
// cn.com.garrolix.backend:type=Backend so get() in another class loader (Robolectric's) returns a
// handle on the same running server.
//
// Seed accounts of tenant "demo" (Demo Tenant):
//   admin  / Admin@123  phone 13800000001  CanLoginApp, UserRole 1, call-centre seat 8001
//   secure / Secure@123 phone 13800000002  2FA by SMS
//   viewer / Viewer@123 phone 13800000003  CanLoginApp false, UserRole 0 (the app must refuse it)
//   former / Former@123 phone 13800000004  disabled
//   identity provider demo-idp: alice / Alice@123 -> account admin
// Password policy: 8+ characters with upper, lower, digit and a non-alphanumeric character.
package cn.com.garrolix.backend;

import cn.com.garrolix.backend.Http.Req;
import cn.com.garrolix.backend.Http.Resp;
import cn.com.garrolix.backend.State.Account;
import cn.com.garrolix.backend.State.Idp;
import cn.com.garrolix.backend.State.Tenant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend implements BackendControl {

    public static final String DEFAULT_TENANT = "demo";
    private static final String STARTED = "backend.started";
    private static final ObjectName JMX_NAME;

    static {
        try {
            JMX_NAME = new ObjectName("cn.com.garrolix.backend:type=Backend");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Backend instance;
    private static Backend proxy;

    private final BackendControl remote;
    private final State state;
    private final Routes routes;
    private final HttpsServer server;
    private final TranscriptionServer transcription;
    private final ExecutorService executor;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final boolean quiet = Boolean.getBoolean("backend.quiet");

    /** Starts the server once per JVM; null when another class loader already started it (see get()). */
    public static synchronized Backend ensureStarted() {
        if (instance != null) return instance;
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return null;
            try {
                Backend b = new Backend();
                MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
                if (mbs.isRegistered(JMX_NAME)) mbs.unregisterMBean(JMX_NAME);
                mbs.registerMBean(new StandardMBean(b, BackendControl.class), JMX_NAME);
                System.setProperty(STARTED, "true");
                instance = b;
                return b;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("backend did not start: " + e, e);
            }
        }
    }

    /** The running backend: this class loader's, or a handle on the one another class loader started; else null. */
    public static synchronized Backend get() {
        if (instance != null) return instance;
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        if (!mbs.isRegistered(JMX_NAME)) {
            proxy = null;
            return null;
        }
        if (proxy == null) proxy = new Backend(JMX.newMBeanProxy(mbs, JMX_NAME, BackendControl.class));
        return proxy;
    }

    public static void main(String[] args) throws Exception {
        Backend b = ensureStarted();
        if (b == null) {
            System.out.println("[backend] already running in this JVM");
            return;
        }
        System.out.println("[backend] serving https://" + System.getProperty("backend.bind", "127.0.0.1") + ":" + b.port()
                + "/ for tenant-config.example, oms.example, service.example, *.tenant-server.example");
        b.stopped.await();
    }

    private Backend(BackendControl remote) {
        this.remote = remote;
        this.state = null;
        this.routes = null;
        this.server = null;
        this.transcription = null;
        this.executor = null;
    }

    private Backend() throws Exception {
        this.remote = null;
        Path home = home();
        this.state = new State(home.resolve("seed.json"), Paths.get(System.getProperty("backend.smslog", "target/backend/sms.log")));
        this.routes = new Routes(state, home.resolve("www"));
        int port = Integer.getInteger("backend.port", 443);
        String bind = System.getProperty("backend.bind", "127.0.0.1");
        this.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(bind), port), 64);
        SSLContext ssl = sslContext();
        // TLS's tables are built now, with the JDK's providers: an app host (Robolectric) puts its
        // own security provider first later, and the JDK's TLS cannot start on that one
        ssl.createSSLEngine();
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        AtomicInteger n = new AtomicInteger();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        this.transcription = new TranscriptionServer(new InetSocketAddress(InetAddress.getByName(bind), Integer.getInteger("transcription.port", 8765)));
        transcription.setDaemon(true);
        transcription.start();
        System.out.println("[backend] started on " + bind + ":" + server.getAddress().getPort() + ", seed " + home.resolve("seed.json"));
    }

    private static Path home() {
        String p = System.getProperty("backend.home");
        if (p != null) return Paths.get(p);
        Path cwd = Paths.get("stubs", "server");
        if (Files.isRegularFile(cwd.resolve("seed.json"))) return cwd;
        try {
            java.security.CodeSource cs = Backend.class.getProtectionDomain().getCodeSource();
            if (cs != null && cs.getLocation() != null) {
                for (Path d = Paths.get(cs.getLocation().toURI()); d != null; d = d.getParent()) {
                    Path c = d.resolve("stubs").resolve("server");
                    if (Files.isRegularFile(c.resolve("seed.json"))) return c;
                }
            }
        } catch (URISyntaxException | SecurityException | IllegalArgumentException ignored) {
            // fall through
        }
        throw new IllegalStateException("seed.json not found: run from the project folder or set -Dbackend.home");
    }

    private static SSLContext sslContext() throws Exception {
        Path file = Paths.get(System.getProperty("backend.keystore", "target/backend/server.p12"));
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private void handle(HttpExchange ex) {
        String what = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI();
        try {
            Req r = new Req(ex);
            state.requests.add(what);
            Resp resp = routes.route(r);
            if (!quiet) System.out.println("[backend] " + what + " -> " + resp.status);
            Http.send(ex, resp);
        } catch (Throwable e) {
            System.out.println("[backend] " + what + " failed: " + e);
            e.printStackTrace(System.out);
            try {
                Http.send(ex, Http.status(500, "Server error: " + e));
            } catch (Throwable ignored) {
                ex.close();
            }
        }
    }

    /** Stops the server; port 443 is free afterwards and ensureStarted() may start a new one. */
    public void stop() {
        if (remote != null) {
            remote.shutdown();
            return;
        }
        synchronized (Backend.class) {
            server.stop(0);
            try {
                transcription.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            executor.shutdownNow();
            try {
                MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
                if (mbs.isRegistered(JMX_NAME)) mbs.unregisterMBean(JMX_NAME);
            } catch (Exception ignored) {
                // already gone
            }
            System.clearProperty(STARTED);
            if (instance == this) instance = null;
            stopped.countDown();
            System.out.println("[backend] stopped");
        }
    }

    // ---------------------------------------------------------------- test accessors

    private Tenant tenant(String code) {
        Tenant t = state.tenant(code == null ? DEFAULT_TENANT : code);
        if (t == null) throw new IllegalArgumentException("no tenant " + code);
        return t;
    }

    private Account account(String name) {
        Account a = state.anyAccount(name);
        if (a == null) throw new IllegalArgumentException("no account " + name);
        return a;
    }

    @Override
    public String lastSmsCode(String phone) {
        return remote != null ? remote.lastSmsCode(phone) : state.lastCode(phone);
    }

    @Override
    public void setPrivacyTimestamp(String tenantCode, long millis) {
        if (remote != null) {
            remote.setPrivacyTimestamp(tenantCode, millis);
            return;
        }
        synchronized (state) {
            tenant(tenantCode).privacyTimestamp = millis;
        }
    }

    @Override
    public long privacyTimestamp(String tenantCode) {
        if (remote != null) return remote.privacyTimestamp(tenantCode);
        synchronized (state) {
            return tenant(tenantCode).privacyTimestamp;
        }
    }

    @Override
    public void publishAppVersion(String tenantCode, String version, boolean force) {
        if (remote != null) {
            remote.publishAppVersion(tenantCode, version, force);
            return;
        }
        synchronized (state) {
            State.Release r = tenant(tenantCode).app;
            r.version = version == null ? "" : version;
            r.force = force;
            r.comment = "Version " + r.version;
        }
    }

    @Override
    public void publishH5Version(String tenantCode, String version, boolean force) {
        if (remote != null) {
            remote.publishH5Version(tenantCode, version, force);
            return;
        }
        synchronized (state) {
            State.Release r = tenant(tenantCode).h5;
            r.version = version == null ? "" : version;
            r.force = force;
            r.comment = "Web bundle " + r.version;
        }
    }

    @Override
    public String h5Version(String tenantCode) {
        if (remote != null) return remote.h5Version(tenantCode);
        synchronized (state) {
            return tenant(tenantCode).h5.version;
        }
    }

    @Override
    public void setTwoFactor(String account, boolean on) {
        if (remote != null) {
            remote.setTwoFactor(account, on);
            return;
        }
        synchronized (state) {
            account(account).twoFactor = on;
        }
    }

    @Override
    public boolean checkPassword(String account, String password) {
        if (remote != null) return remote.checkPassword(account, password);
        synchronized (state) {
            return State.passwordMatches(account(account), password);
        }
    }

    @Override
    public void advanceClock(long millis) {
        if (remote != null) {
            remote.advanceClock(millis);
            return;
        }
        state.advanceClock(millis);
    }

    @Override
    public String idpSignIn(String idpUser, String password) {
        if (remote != null) return remote.idpSignIn(idpUser, password);
        for (Tenant t : state.tenants()) {
            for (Idp idp : t.identityProviders) {
                String url = routes.idpSignIn(t, idp, idpUser, password);
                if (url != null) return url;
            }
        }
        return null;
    }

    @Override
    public void reset() {
        if (remote != null) {
            remote.reset();
            return;
        }
        try {
            state.load();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot reload the seed: " + e, e);
        }
    }

    @Override
    public java.util.List<String> logUploads() {
        if (remote != null) return remote.logUploads();
        synchronized (state) {
            return new java.util.ArrayList<>(state.logUploads);
        }
    }

    @Override
    public java.util.List<String> requests() {
        if (remote != null) return remote.requests();
        synchronized (state.requests) {
            return new java.util.ArrayList<>(state.requests);
        }
    }

    @Override
    public int port() {
        return remote != null ? remote.port() : server.getAddress().getPort();
    }

    @Override
    public void shutdown() {
        stop();
    }

    @Override
    public java.util.List<String> suggestions() {
        return remote != null ? remote.suggestions() : state.suggestions();
    }

    @Override
    public void holdDownloads(boolean on) {
        if (remote != null) {
            remote.holdDownloads(on);
            return;
        }
        state.holdDownloads(on);
    }

    @Override
    public String phone(String account) {
        if (remote != null) return remote.phone(account);
        synchronized (state) {
            return account(account).phone;
        }
    }

    @Override
    public String[] attachment(String serverId) {
        return remote != null ? remote.attachment(serverId) : state.field.attachment(serverId);
    }

    @Override
    public String locationReports(String account) {
        return remote != null ? remote.locationReports(account) : state.field.locationReports(account);
    }

    @Override
    public void bindDevice(String account, String deviceCode) {
        if (remote != null) remote.bindDevice(account, deviceCode);
        else state.field.bindDevice(account, deviceCode);
    }

    @Override
    public String addContact(String tenantCode, String code, String name, String pinYin) {
        if (remote != null) return remote.addContact(tenantCode, code, name, pinYin);
        return ChatRoutes.addContact(state, home().resolve("seed.json"), tenant(tenantCode).code, code, name, pinYin);
    }

    @Override
    public String lastUploadedLog() {
        return remote != null ? remote.lastUploadedLog() : SignInExtraRoutes.lastLog;
    }

    @Override
    public void addMessage(String account, String from, String content, String action) {
        if (remote != null) {
            remote.addMessage(account, from, content, action);
            return;
        }
        new MobileRoutes(state).addMessage(account, from, content, action);
    }

    @Override
    public void readMessages(String account, String from) {
        if (remote != null) {
            remote.readMessages(account, from);
            return;
        }
        new MobileRoutes(state).readMessages(account, from);
    }

    @Override
    public String avatar(String account) {
        return remote != null ? remote.avatar(account) : new MobileRoutes(state).avatar(account(account));
    }
}
