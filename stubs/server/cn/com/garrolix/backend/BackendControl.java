// A stand-in for the app's server, written for this project, doing real work on its own state:
// this is what a test may read or change on it (see Backend).
package cn.com.garrolix.backend;

/**
 * What a test may read or change, the way an operator would. Also published over JMX so that a
 * class loader other than the one that started the server (Robolectric's) reaches the same state.
 */
public interface BackendControl {
    /** The last code (sign-in, reset or 2FA) sent to this phone, or null. */
    String lastSmsCode(String phone);

    void setPrivacyTimestamp(String tenantCode, long millis);

    long privacyTimestamp(String tenantCode);

    /** Publishes an app release; an empty version withdraws it. */
    void publishAppVersion(String tenantCode, String version, boolean force);

    /** Publishes a web bundle version (zipped from www/ on download). */
    void publishH5Version(String tenantCode, String version, boolean force);

    String h5Version(String tenantCode);

    void setTwoFactor(String account, boolean on);

    boolean checkPassword(String account, String password);

    /** Moves the server's clock on (codes and tokens expire by it). */
    void advanceClock(long millis);

    /** Signs in at the identity provider as a user would; the callback URL with the one-time token, or null. */
    String idpSignIn(String idpUser, String password);

    /** Back to the seed: accounts, versions, and no sessions or codes. */
    void reset();

    /** The log files the app uploaded, as "tenant: content", oldest first. */
    java.util.List<String> logUploads();

    /** Every request received since the last reset, as "METHOD host/path?query". */
    java.util.List<String> requests();

    int port();

    void shutdown();

    /** The suggestions users sent (api/Setting/save), oldest first, each "account: text". */
    java.util.List<String> suggestions();

    /** While on, app package downloads wait, as on a slow network; reset() turns it off. */
    void holdDownloads(boolean on);

    /** The phone number an account has now. */
    String phone(String account);
    /** A stored attachment: {file name, object id, content as text}, or null. */
    String[] attachment(String serverId);

    /** The location reports the account sent, as a list of their JSON bodies. */
    String locationReports(String account);

    /** Binds the account to a device code (api/device/check allows only that device then). */
    void bindDevice(String account, String deviceCode);
    /** Adds a contact (POST api/contact/basic does the same); its id. An empty pinYin: the name in lower case. */
    String addContact(String tenantCode, String code, String name, String pinYin);
    /** The file the last log upload (api/log/upload) was stored in, or null. */
    String lastUploadedLog();
    /** A new message of a message type ({@code from}) for the user: one more unread for that sender; action = the URL it opens. */
    void addMessage(String account, String from, String content, String action);

    /** The user read that sender's messages (as the web page does): its unread count goes to 0. */
    void readMessages(String account, String from);

    /** The avatar the user uploaded, as Base64, or null. */
    String avatar(String account);
}
