/*
 * Decides whether a request tied to a Context should go ahead: false when the Context is an
 * Activity, or directly wraps one, that is finishing or destroyed, and true otherwise.
 */
package cn.com.garrolix.xrm.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy(((Activity) context));
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isDestroy(((Activity) contextWrapper.getBaseContext()));
            }
        }
        // Only one level of wrapping is unwrapped; application contexts and deeper wrappers always
        // return true.
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        } else {
            return activity.isDestroyed();
        }
    }
}
