/*
 * Guards two pen actions on HomePageActivity behind one runtime permission set: connecting a
 * Bluetooth device and opening three activity classes. When the permissions are already held, each
 * request method runs its action at once. Otherwise it stores a PermissionCallback in a static
 * pending field and then either shows a rationale or requests the permissions with code 1 or 2.
 * The activity must forward its result to onRequestPermissionsResult. That method matches the
 * code, runs the pending action on success or shows a dialog or toast on denial, and then clears
 * the field. The actions hold the activity only weakly.
 */
package unnamed;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.ralsato.smartwriting.HomePageActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

public final class PermissionHelper2 {
    /**
     * There is at most one pending action per flow. A second request made before the result
     * arrives replaces the first.
     */
    public static PermissionCallback pendingSingleRequest;
    public static PermissionCallback pendingMultiRequest;

    /**
     * singlePermissions serves request code 1 and multiPermissions serves code 2. The two arrays
     * list the same three permissions.
     */
    public static final String[] singlePermissions =
            new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static final String[] multiPermissions =
            new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static String[] getSinglePermissions() {
        return singlePermissions;
    }

    public static String[] getMultiPermissions() {
        return multiPermissions;
    }

    public static void requestSingle(HomePageActivity callback, BluetoothBean device, boolean singleFlag) {
        // hasSelfPermissions is true only when every listed permission is granted. In that case
        // the pen connects immediately and no pending action is stored.
        if (PermissionUtils.hasSelfPermissions(callback, singlePermissions)) {
            callback.connectPen(device, singleFlag);
            return;
        }
        // The action is stored before any rationale or system request, so that both the result
        // handler and the rationale UI can reach it.
        pendingSingleRequest = new SinglePermissionAction(callback, device, singleFlag);

        // Explain why the permissions are needed before asking again
        if (PermissionUtils.shouldShowRequestPermissionRationale(callback, singlePermissions)) {
            // The rationale receives the pending action. Its requestPermissions repeats the system
            // request, and its cancel shows the denied toast.
            callback.showPermissionRationale(pendingSingleRequest);
        } else {
            // Request code 1 selects this flow in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(callback, singlePermissions, 1);
        }
    }

    /**
     * Follows the same flow as requestSingle, using code 2 and ending in openPenActivities.
     */
    public static void requestMulti(HomePageActivity callback, Class class1, Class class2, Class class3) {
        if (PermissionUtils.hasSelfPermissions(callback, multiPermissions)) {
            callback.openPenActivities(class1, class2, class3);
            return;
        }

        pendingMultiRequest = new MultiPermissionAction(callback, class1, class2, class3);

        // Explain why the permissions are needed before asking again
        if (PermissionUtils.shouldShowRequestPermissionRationale(callback, multiPermissions)) {
            callback.showPermissionRationale(pendingMultiRequest);
        } else {
            ActivityCompat.requestPermissions(callback, multiPermissions, 2);
        }
    }

    public static void onRequestPermissionsResult(
            HomePageActivity callback, int requestCode, int[] grantResults) {
        // Codes other than 1 and 2 are ignored and leave both pending fields untouched.
        switch (requestCode) {
            case 1:
                // verifyPermissions requires every entry of grantResults to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingSingleRequest != null) {
                        pendingSingleRequest.onGranted();
                    }
                } else {
                    // After a denial, a false rationale flag usually means the user chose not to
                    // be asked again, so a dialog is shown. Otherwise only the denied toast
                    // appears.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(callback, singlePermissions)) {
                        callback.showBluetoothPermissionDialog();
                    } else {
                        callback.showBluetoothDeniedToast();
                    }
                }
                // The field is cleared whether the permissions were granted or denied, so a stale
                // action never runs on a later result.
                pendingSingleRequest = null;
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingMultiRequest != null) {
                        pendingMultiRequest.onGranted();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(callback, multiPermissions)) {
                        callback.showBluetoothPermissionDialog();
                    } else {
                        callback.showBluetoothDeniedToast();
                    }
                }
                pendingMultiRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Pending action for the connect flow. Its callback field holds the BluetoothBean device that
     * is passed to connectPen along with singleFlag.
     */
    public static final class SinglePermissionAction implements PermissionCallback {

        /**
         * Each method reads this reference once and does nothing if the activity has been
         * garbage-collected.
         */
        public final WeakReference<HomePageActivity> activityRef;
        public final BluetoothBean callback;
        public final boolean singleFlag;

        public SinglePermissionAction(HomePageActivity callback, BluetoothBean connectCallback, boolean singleFlag) {
            activityRef = new WeakReference<>(callback);
            this.callback = connectCallback;
            this.singleFlag = singleFlag;
        }

        @Override
        public void requestPermissions() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }

            // Repeats the request with code 1, so the result reaches the same branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(callback, PermissionHelper2.getSinglePermissions(), 1);
        }

        @Override
        public void onGranted() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }

            callback.connectPen(this.callback, singleFlag);
        }

        @Override
        public void cancel() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }
            callback.showBluetoothDeniedToast();
        }

    }

    /**
     * Pending action for the open-activities flow. It keeps the three classes for
     * openPenActivities and uses request code 2.
     */
    public static final class MultiPermissionAction implements PermissionCallback {
        public final WeakReference<HomePageActivity> activityRef;
        public final Class class1;
        public final Class class2;
        public final Class class3;

        public MultiPermissionAction(HomePageActivity callback, Class class1, Class class2, Class class3) {
            activityRef = new WeakReference<>(callback);
            this.class1 = class1;
            this.class2 = class2;
            this.class3 = class3;
        }

        @Override
        public void requestPermissions() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }

            ActivityCompat.requestPermissions(callback, PermissionHelper2.getMultiPermissions(), 2);
        }

        @Override
        public void onGranted() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }

            callback.openPenActivities(class1, class2, class3);
        }

        @Override
        public void cancel() {
            HomePageActivity callback = activityRef.get();
            if (callback == null) {
                return;
            }
            callback.showBluetoothDeniedToast();
        }
    }
}
