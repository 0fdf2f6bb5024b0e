/*
 * Handles runtime permissions for picking a photo from the gallery or taking one with the camera,
 * on behalf of a SelectPhotoBaseActivity. If the permissions are already held, the action starts
 * at once. Otherwise a callback is stored in a static field and the system is asked with code 2
 * (storage) or 3 (camera), or the callback goes to a dialog when a permission is permanently
 * denied. The activity must forward its result to onRequestPermissionsResult, which runs the
 * stored callback on a grant, shows a dialog or toast on a denial, and then clears the field.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import com.ralsato.smartbook.activity.Base.SelectPhotoBaseActivity;

import java.lang.ref.WeakReference;

public final class PermissionHelper {
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    public static final String[] cameraPermissions = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only one pending request of each kind is kept, so a new request replaces the previous
     * callback along with its requestCode.
     */
    public static PermissionCallback storageCallback;
    public static PermissionCallback cameraCallback;

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static String[] getCameraPermissions() {
        return cameraPermissions;
    }

    public static void requestStoragePermission(SelectPhotoBaseActivity activity, int requestCode) {
        // requestCode is handed unchanged to startGalleryPick, either now or later through the
        // callback; the system permission request itself always uses code 2.
        if (PermissionUtils.hasPermissions(activity, getStoragePermissions())) {
            activity.startGalleryPick(requestCode);
        } else {
            storageCallback = new StoragePermissionCallback(activity, requestCode);
            // Permanently denied permissions go to the activity's dialog, which receives the
            // callback to retry or cancel; otherwise permissions are requested with code 2.
            if (PermissionUtils.somePermissionPermanentlyDenied(activity,
                    getStoragePermissions())) {
                activity.showAlbumPermissionDialog(storageCallback);
            } else {
                ActivityCompat.requestPermissions(activity, getStoragePermissions(), 2);
            }
        }
    }

    public static void requestCameraPermission(SelectPhotoBaseActivity activity, int requestCode) {
        if (PermissionUtils.hasPermissions(activity, getCameraPermissions())) {
            activity.startCamera(requestCode);
        } else {
            // The callback is stored before either branch so that both the dialog and the later
            // result handler can reach it.
            cameraCallback = new CameraPermissionCallback(activity, requestCode);
            if (PermissionUtils.somePermissionPermanentlyDenied(activity,
                    getCameraPermissions())) {
                activity.showCameraConfirmDialog(cameraCallback);
            } else {
                // Code 3 must match the case in onRequestPermissionsResult and the code used by
                // CameraPermissionCallback.requestAgain.
                ActivityCompat.requestPermissions(activity, getCameraPermissions(), 3);
            }
        }
    }

    public static void onRequestPermissionsResult(
            SelectPhotoBaseActivity activity,
            int permissionsRequestCode,
            int[] grantResults) {
        switch (permissionsRequestCode) {
            case 2:
                boolean isStorageGanted = PermissionUtils.verifyPermissions(grantResults);
                if (isStorageGanted) {
                    if (storageCallback != null) {
                        storageCallback.onGranted();
                    }
                } else {
                    // After a denial, the activity shows its explanation dialog if the permission
                    // is not permanently denied; once it is permanently denied, only a toast is
                    // shown.
                    if (!PermissionUtils
                            .somePermissionPermanentlyDenied(activity, getStoragePermissions())) {
                        activity.showStoragePermissionDialog();
                    } else {
                        activity.showAlbumDeniedToast();
                    }
                }
                // The callback is cleared after every code-2 result, granted or not, so a later
                // result does not reuse it.
                storageCallback = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (cameraCallback != null) {
                        cameraCallback.onGranted();
                    }
                } else {
                    if (!PermissionUtils
                            .somePermissionPermanentlyDenied(activity, getCameraPermissions())) {
                        activity.showCameraPermissionDialog();
                    } else {
                        activity.showCameraDeniedToast();
                    }
                }
                // Same clearing for the camera callback after any code-3 result.
                cameraCallback = null;
                break;
            // Request codes other than 2 and 3 are ignored here.
            default:
                break;
        }
    }


    /**
     * Holds a pending storage request. requestAgain asks again with code 2, onGranted opens the
     * gallery with the saved requestCode, and cancel shows the album denial toast.
     */
    public static final class StoragePermissionCallback implements PermissionCallback {
        /**
         * Held weakly so that the static callback field does not keep a finished activity alive;
         * each method returns without doing anything once the activity has been collected.
         */
        public final WeakReference<SelectPhotoBaseActivity> activityRef;
        public final int requestCode;

        public StoragePermissionCallback(SelectPhotoBaseActivity activity, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void requestAgain() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat
                    .requestPermissions(activity, PermissionHelper.getStoragePermissions(), 2);
        }

        @Override
        public void onGranted() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.startGalleryPick(requestCode);
        }

        @Override
        public void cancel() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showAlbumDeniedToast();
        }
    }

    /**
     * Camera counterpart of StoragePermissionCallback: it uses code 3, starts the camera on a
     * grant and shows the camera denial toast on cancel.
     */
    public static final class CameraPermissionCallback implements PermissionCallback {
        public final WeakReference<SelectPhotoBaseActivity> activityRef;
        public final int requestCode;

        public CameraPermissionCallback(SelectPhotoBaseActivity activity, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void requestAgain() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity,
                    getCameraPermissions(),
                    3);
        }

        @Override
        public void onGranted() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.startCamera(requestCode);
        }

        @Override
        public void cancel() {
            SelectPhotoBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showCameraDeniedToast();
        }
    }


}
