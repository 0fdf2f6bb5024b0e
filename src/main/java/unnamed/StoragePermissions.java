/*
 * Runs the storage permission flow for SettingActivity with request code 12. If both permissions
 * are already held it goes straight to checkUpdate. If one was permanently denied it shows a
 * confirm dialog whose callback either asks again or shows "coming soon". Otherwise it asks the
 * system, and onPermissionsResult routes the answer.
 */
package unnamed;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.ralsato.smartwriting.activity.SettingActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissions {
    /**
     * The same array is both checked and requested, and getPermissions hands this array to the
     * dialog callback.
     */
    public static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] getPermissions() {
        return permissions;
    }

    public static void requestStoragePermission(SettingActivity activity) {
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            activity.checkUpdate();
        } else if (PermissionUtils.somePermissionPermanentlyDenied(activity, permissions)) {
            activity.showConfirmDialog(new PermissionCallback(activity));
        } else {
            // 12 must match the code tested in onPermissionsResult and the one used in
            // PermissionCallback.proceed, or the result is ignored.
            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }

    public static void onPermissionsResult(SettingActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 12) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.checkUpdate();
            } else if (!PermissionUtils.somePermissionPermanentlyDenied(activity, permissions)) {
                activity.showClearCacheDialog();
            } else {
                activity.showComingSoon();
            }
        }
    }

    public static final class PermissionCallback implements ConfirmCallback {
        /**
         * Held weakly so a pending dialog callback does not keep the activity alive; both
         * callbacks return silently once it has been collected.
         */
        public final WeakReference<SettingActivity> activityRef;

        public PermissionCallback(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            final SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, StoragePermissions.getPermissions(), 12);
        }

        @Override
        public void cancel() {
            final SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showComingSoon();
        }
    }
}
