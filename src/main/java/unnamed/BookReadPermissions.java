/*
 * Gates pen connection, device scanning, camera use, and audio and video recording in
 * PregnantBookReadActivity behind runtime permissions. Each WithPermissionCheck method runs the
 * action at once when every listed permission is held. Otherwise it hands a request object to a
 * rationale dialog or calls ActivityCompat.requestPermissions with a fixed code. The activity must
 * pass its permission results to onRequestPermissionsResult, which maps codes 5 to 11 back to the
 * action or to a refusal dialog or toast. Pen connection and scanning carry arguments, so they
 * park them in static pending requests that are replayed on grant and cleared once their code
 * returns.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import com.ralsato.smartwriting.activity.PregnantBookReadActivity;

import java.lang.ref.WeakReference;

public final class BookReadPermissions {

    /**
     * Holds the same three permissions as scanPermissions; separate request codes, 5 and 7, let
     * each result find its own pending request.
     */
    public static final String[] locationStoragePermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_ADMIN,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA};
    public static final String[] scanPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_ADMIN,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] audioPermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
    /**
     * Video recording under code 9 asks for the audio pair plus read storage and camera in one
     * prompt, and all four must be granted.
     */
    public static final String[] mediaPermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Checked only in the result branch for code 10.
     */
    public static final String[] readStoragePermissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Checked only in the result branch for code 11.
     */
    public static final String[] cameraStoragePermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] getScanPermissions() {
        return scanPermissions;
    }
    public static String[] getAudioPermissions() {
        return audioPermissions;
    }
    public static String[] getMediaPermissions() {
        return mediaPermissions;
    }
    public static String[] getCameraPermissions() {
        return cameraPermissions;
    }
    public static String[] getLocationStoragePermissions() {
        return locationStoragePermissions;
    }
    /**
     * There are three outcomes. If the permission is held, initCameraView runs at once. If a
     * rationale is due, a dialog is shown whose CameraPermissionRequest asks again under code 6 on
     * proceed. Otherwise code 6 is requested directly, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public static void openCameraWithPermissionCheck(PregnantBookReadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            // 已经给过权限了，直接调用该方法
            target.initCameraView();
            return;
        }

        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            // 提示权限用途，再次请求权限
            target.showCameraConfirmDialog( new BookReadPermissions.CameraPermissionRequest(target));
            return;
        }
        // 直接申请权限
        ActivityCompat.requestPermissions(target, cameraPermissions, 6);
    }

    /**
     * Follows the camera flow with audioPermissions, code 8, startAudioRecording and an
     * AudioPermissionRequest for the dialog.
     */
    public static void recordAudioWithPermissionCheck(PregnantBookReadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, audioPermissions)) {
            // 已经给过权限了，直接调用该方法
            target.startAudioRecording();
            return;
        }

        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
            // 提示权限用途，再次请求权限
            target.showConfirmDialogD( new BookReadPermissions.AudioPermissionRequest(target));
            return;
        }
        // 直接申请权限
        ActivityCompat.requestPermissions(target, audioPermissions, 8);
    }

    /**
     * Follows the camera flow with the four media permissions, code 9 and startVideoRecording.
     */
    public static void startVideoRecordWithPermissionCheck(PregnantBookReadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, mediaPermissions)) {
            // 已经给过权限了，直接调用该方法
            target.startVideoRecording();
            return;
        }

        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, mediaPermissions)) {
            // 提示权限用途，再次请求权限
            target.showConfirmDialogF( new BookReadPermissions.MediaPermissionRequest(target));
            return;
        }
        // 请求权限
        ActivityCompat.requestPermissions(target, mediaPermissions, 9);
    }

    /**
     * The listener and flag cannot travel through the system prompt, so they are saved in
     * pendingLocationRequest before either the rationale dialog or the direct request. The result
     * for code 5 replays them through grant.
     */
    public static void connectPenWithPermissionCheck(PregnantBookReadActivity target, BluetoothBean stepsListener, boolean flag) {
        if (PermissionUtils.hasSelfPermissions(target, locationStoragePermissions)) {
            // 已经给过权限了，直接调用该方法
            target.connectPen(stepsListener,flag);
            return;
        }
        // Replaces any earlier pending connect request, so only the latest arguments are replayed.
        pendingLocationRequest =  new BookReadPermissions.LocationPermissionRequest(target,stepsListener,flag);
        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationStoragePermissions)) {
            // 提示权限用途，再次请求权限
            target.showConfirmDialogE( pendingLocationRequest);
            return;
        }
        // 请求权限
        ActivityCompat.requestPermissions(target, locationStoragePermissions, 5);
    }
    /**
     * Static so it survives until onRequestPermissionsResult reads it; the request inside holds
     * the activity only weakly.
     */
    public static PermissionCallback pendingLocationRequest;
    /**
     * Mirrors connectPenWithPermissionCheck for scanning, with code 7 and pendingScanRequest; the
     * three classes go to openActivityChain in the order given.
     */
    public static void scanPenWithPermissionCheck(PregnantBookReadActivity target, Class cls,Class cls1,Class cls2) {
        if (PermissionUtils.hasSelfPermissions(target, scanPermissions)) {
            // 已经给过权限了，直接调用该方法
            target.openActivityChain(cls,cls1,cls2);
            return;
        }
        pendingScanRequest =  new BookReadPermissions.ScanPermissionRequest(target,cls,cls1,cls2);
        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, scanPermissions)) {
            // 提示权限用途，再次请求权限
            target.showConfirmDialogE( pendingScanRequest);
            return;
        }
        // 请求权限
        ActivityCompat.requestPermissions(target, scanPermissions, 7);
    }
    public static PermissionCallback pendingScanRequest;
    /**
     * The hosting activity forwards its permission results here. Each of codes 5 to 11 maps to one
     * action when granted, and any other code is ignored.
     */
    public static void onRequestPermissionsResult(PregnantBookReadActivity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case 5:
                // verifyPermissions is true only when every entry is granted, so a single refusal
                // among the three sends control to the refusal branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    if (pendingLocationRequest != null) {
                        // The null check covers a code 5 result with no saved request; grant
                        // itself also does nothing once the activity has been collected.
                        pendingLocationRequest.grant();
                    }
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationStoragePermissions)) {
                        // Both refusal outcomes here match the scan case: showClearDataDialogA
                        // when prompts are blocked, showToastD otherwise.
                        target.showClearDataDialogA();
                    } else {
                        target.showToastD();
                    }
                }
                // Cleared on both outcomes, so a later code 5 result cannot replay stale pen
                // arguments.
                pendingLocationRequest = null;
                break;
            case 6:
                // Camera, audio and video results need no saved state, because their actions take
                // no arguments and are called on target directly.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    target.initCameraView();
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.showCameraPermissionDialog();
                    } else {
                        target.showCameraDeniedToast();
                    }
                }
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    if (pendingScanRequest != null) {
                        pendingScanRequest.grant();
                    }
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, scanPermissions)) {
                        target.showClearDataDialogA();
                    } else {
                        target.showToastD();
                    }
                }
                // Cleared on both outcomes, like the code 5 request, for the scan arguments.
                pendingScanRequest = null;
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    target.startAudioRecording();
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                        target.showClearDataDialogB();
                    } else {
                        target.showToastA();
                    }
                }
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    target.startVideoRecording();
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, mediaPermissions)) {
                        target.showClearDataDialogC();
                    } else {
                        target.showToastB();
                    }
                }
                break;
            // Code 10 ties readStoragePermissions to openImagePicker, with onRecordLimit on a
            // plain refusal.
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    target.openImagePicker();
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
                        target.showStoragePermissionDialog();
                    } else {
                        target.onRecordLimit();
                    }
                }
                break;
            // Code 11 ties cameraStoragePermissions to openCameraForImage.
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 权限均已授予
                    target.openCameraForImage();
                } else {
                    // 判断是否勾选禁止后不再询问
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraStoragePermissions)) {
                        target.showClearDataDialogD();
                    } else {
                        target.showToastC();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog and result callback for pen connection. proceed asks again under code 5, grant runs
     * connectPen with the saved listener and flag, and cancel shows the same toast as a plain
     * refusal.
     */
    public static final class LocationPermissionRequest implements PermissionCallback {
        /**
         * Weak so the static pending field does not keep a finished activity in memory; every
         * method here returns early once it is gone.
         */
        public final WeakReference<PregnantBookReadActivity> weakTarget;
        public final BluetoothBean callback;
        public final boolean enableFlag;

        public LocationPermissionRequest(PregnantBookReadActivity target, BluetoothBean callback, boolean flag) {
            this.weakTarget = new WeakReference<>(target);
            this.callback = callback;
            this.enableFlag = flag;
        }

        @Override
        public void proceed() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            // The answer lands in case 5 of onRequestPermissionsResult, which calls grant on the
            // pending request.
            ActivityCompat.requestPermissions(target, BookReadPermissions.getLocationStoragePermissions(), 5);
        }
        @Override
        public void grant() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.connectPen(callback,enableFlag);
        }

        @Override
        public void cancel() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showToastD();
        }
    }
    /**
     * Has the same shape as LocationPermissionRequest, for scanning under code 7, and replays the
     * three classes in the order received.
     */
    public static final class ScanPermissionRequest implements PermissionCallback {
        public final WeakReference<PregnantBookReadActivity> weakTarget;
        public final Class castStyle;
        public final Class castBook;
        public final Class castScan;

        public ScanPermissionRequest(PregnantBookReadActivity target, Class cls,Class cls1,Class cls2) {
            this.weakTarget = new WeakReference<>(target);
            this.castStyle = cls;
            this.castBook = cls1;
            this.castScan = cls2;
        }

        @Override
        public void proceed() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, BookReadPermissions.getScanPermissions(), 7);
        }
        @Override
        public void grant() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.openActivityChain(castStyle,castBook,castScan);
        }

        @Override
        public void cancel() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showToastD();
        }
    }
    /**
     * Has only proceed and cancel, because a granted camera result is handled in case 6 by calling
     * initCameraView directly.
     */
    public static final class CameraPermissionRequest implements ConfirmCallback {
        public final WeakReference<PregnantBookReadActivity> weakTarget;

        public CameraPermissionRequest(PregnantBookReadActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, BookReadPermissions.getCameraPermissions(), 6);
        }

        @Override
        public void cancel() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            // Uses the same toast as a plain refusal in case 6.
            target.showCameraDeniedToast();
        }
    }
    /**
     * Audio rationale callback: proceed asks again under code 8, and cancel shows showToastA,
     * matching a plain refusal in case 8.
     */
    public static final class AudioPermissionRequest implements ConfirmCallback{
        public final WeakReference<PregnantBookReadActivity> weakTarget;

        public AudioPermissionRequest(PregnantBookReadActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, BookReadPermissions.getAudioPermissions(), 8);
        }
        @Override
        public void cancel() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showToastA();
        }
    }
    /**
     * Video rationale callback: proceed asks again for all four media permissions under code 9,
     * and cancel shows showToastB, matching case 9.
     */
    public static final class MediaPermissionRequest implements ConfirmCallback{
        public final WeakReference<PregnantBookReadActivity> weakTarget;

        public MediaPermissionRequest(PregnantBookReadActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, BookReadPermissions.getMediaPermissions(), 9);
        }
        @Override
        public void cancel() {
            PregnantBookReadActivity target = weakTarget.get();
            if (target == null) {
                return;
            }

            target.showToastB();
        }
    }
}
