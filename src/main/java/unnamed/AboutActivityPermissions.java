/*
 * Runs the CALL_PHONE permission flow for AboutActivity. callPhoneWithCheck either calls at once,
 * shows a rationale dialog, or requests the permission. If the rationale dialog is shown,
 * CallPhoneRequest either requests the permission or shows a message. The activity must pass its
 * permission results to onRequestPermissionsResult, which either calls or goes to one of two
 * denial paths.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.ralsato.smartwriting.activity.AboutActivity;

import java.lang.ref.WeakReference;

/**
 * AboutActivity 拨打客服电话的权限流程（请求码 13）：已授权直接拨打；需要说明时先弹说明框，
 * 继续则再次请求；被拒绝时提示，被永久拒绝时引导去系统设置。
 */
public final class AboutActivityPermissions {

    public static final int REQUEST_CALL_PHONE = 13;

    public static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    /**
     * Three outcomes: already granted calls now; a rationale is due so the dialog is shown first;
     * otherwise the request goes straight to the system with code 13.
     */
    public static void callPhoneWithCheck(AboutActivity target) {
        if (PermissionUtil.checkPermission(target, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            target.callPhone();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(target, Manifest.permission.CALL_PHONE)) {
            target.showConfirmDialog(new CallPhoneRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL_PHONE, REQUEST_CALL_PHONE);
        }
    }

    /**
     * Results for other request codes are ignored, so the activity can forward every result here.
     */
    public static void onRequestPermissionsResult(AboutActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CALL_PHONE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.callPhone();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target, Manifest.permission.CALL_PHONE)) {
            target.clearCache();
        } else {
            target.showMessage();
        }
    }

    public static final class CallPhoneRequest implements ConfirmCallback {
        /**
         * A weak reference, so the dialog callback does not keep the activity alive; proceed and
         * cancel do nothing once it is gone.
         */
        public final WeakReference<AboutActivity> activityRef;

        public CallPhoneRequest(AboutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AboutActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSION_CALL_PHONE, REQUEST_CALL_PHONE);
            }
        }

        @Override
        public void cancel() {
            AboutActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMessage();
            }
        }
    }
}
