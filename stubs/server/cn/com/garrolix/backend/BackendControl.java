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

    int port();

    void shutdown();

    /** A new message of a message type ({@code from}) for the user: one more unread for that sender; action = the URL it opens. */
    void addMessage(String account, String from, String content, String action);

    /** The user read that sender's messages (as the web page does): its unread count goes to 0. */
    void readMessages(String account, String from);

    /** The avatar the user uploaded, as Base64, or null. */
    String avatar(String account);
}
