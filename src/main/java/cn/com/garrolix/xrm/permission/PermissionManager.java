/*
 * Turns a permission-group token into Android runtime permissions and asks for any that are not
 * yet granted. permission() checks the current grants first and calls back at once when all are
 * held. Otherwise a FragmentActivity gets a headless RequestFragment that shows the system dialog
 * through the Activity Result API and reports once, while a plain Activity only sends the request.
 * toPermissions() and isGranted() are the helpers on this path.
 */
package cn.com.garrolix.xrm.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Asks for the runtime permissions of one group, e.g. Manifest.permission_group.CAMERA, and
 * reports the outcome to an OnPermissionGrantCallback.
 */
public class PermissionManager {
    /**
     * Prefix of the Manifest.permission_group values; "android.permission-group.CAMERA" is reduced
     * to "CAMERA".
     */
    private static final String GROUP_PREFIX = "android.permission-group.";
    /**
     * Only labels the added fragment; nothing looks it up, so overlapping requests each add their
     * own.
     */
    private static final String FRAGMENT_TAG = "PermissionManager";
    private static final int REQUEST_CODE = 0x5045;

    public interface OnPermissionGrantCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionManager() {
    }

    public static void permission(Activity activity, OnPermissionGrantCallback callback, String group) {
        String[] permissions = toPermissions(group);
        // When all are held, the callback runs at once on the caller's thread and no fragment is
        // added.
        if (isGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        if (activity instanceof FragmentActivity) {
            // a headless fragment receives the result for any FragmentActivity
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        } else {
            // a plain Activity has no result hook here: ask, and report the state as it is now
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            callback.onDenied();
        }
    }

    /**
     * Group token to Android permissions; an unknown token is taken as a permission name itself.
     */
    static String[] toPermissions(String group) {
        String name = group != null && group.startsWith(GROUP_PREFIX)
                ? group.substring(GROUP_PREFIX.length()) : group;
        // A null token gives no permissions, and isGranted on an empty array returns true, so
        // permission() reports granted at once.
        if (name == null) {
            return new String[0];
        }
        switch (name) {
            case "CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION};
            case "MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            // Both storage permissions must be granted for the group to count as granted.
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "PHONE":
                return new String[]{Manifest.permission.CALL_PHONE};
            default:
                // Returns the original argument with any prefix still on it, e.g.
                // "android.permission.NFC" is requested as it is.
                return new String[]{group};
        }
    }

    /**
     * True only when every entry is granted. It stops at the first entry that is not, and is true
     * for an empty array.
     */
    static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests once when created, calls back and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by permission() before the fragment is added. These are plain fields, so a recreated
         * fragment has neither.
         */
        String[] permissions;
        OnPermissionGrantCallback callback;

        /**
         * Registered while the fragment is constructed, because the Activity Result API requires
         * registration before the fragment is created.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // recreated by the system without its request: nothing to report to
                finish();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            // An empty result map, as returned when the request is interrupted, counts as denied;
            // otherwise every value must be true.
            boolean granted = !result.isEmpty();
            for (Boolean value : result.values()) {
                granted &= Boolean.TRUE.equals(value);
            }
            // The callback is cleared before the fragment is removed and the callback is called,
            // so it fires at most once.
            OnPermissionGrantCallback cb = callback;
            callback = null;
            finish();
            if (cb != null) {
                if (granted) {
                    cb.onGranted();
                } else {
                    cb.onDenied();
                }
            }
        }

        private void finish() {
            // commitAllowingStateLoss keeps the removal from throwing when the activity has
            // already saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
