/*
 * Lazily created singleton that reads the name from the core library's current user on every call,
 * so it always reflects the latest sign-in.
 */
package cn.com.garrolix.chat;

/**
 * The signed-in user as the chat layer sees it. Backed by the app's own
 * {@link cn.com.garrolix.corelib.app.CurrentUser}, whose name is the login user code.
 */
public class CurrentUser {

    private static CurrentUser instance;

    private CurrentUser() {
    }

    /**
     * Synchronized so threads racing on first use still get one shared instance.
     */
    public static synchronized CurrentUser getInstance() {
        if (instance == null) {
            instance = new CurrentUser();
        }
        return instance;
    }

    /**
     * Login user code, or null before anyone has signed in.
     */
    public String getUserName() {
        return cn.com.garrolix.corelib.app.CurrentUser.getInstance().getName();
    }
}
