/*
 * Runs the runtime-permission flow for voice input on the note screen. requestVoiceInput chooses
 * to start at once, explain first, or ask. The activity must route its permission results through
 * onRequestPermissionsResult here, so that answers with request code 4 return to the same
 * decision. Answers with any other code go to PermissionHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralsato.smartwriting.activity.NoteDetailActivity;

/**
 * 运行时权限工具
 */
public final class PermissionUtils {

    /**
     * 全部已授权
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true, because no permission is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 其中有权限应先向用户说明再请求（shouldShowRequestPermissionRationale）。用户选了“不再询问”
     * 之后被拒绝时为 false。
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Despite the method's name, this returns the rationale flag. The flag is true after a
            // plain refusal, and false both before the first request and after "don't ask again".
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求结果全部为授权（空结果即请求被打断，不算授权）
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This code links the voice-input request to its answer; it must differ from the codes
     * PermissionHelper handles, or those answers would be taken for voice input.
     */
    private static final int REQUEST_VOICE_INPUT = 4;
    private static final String[] PERMISSION_VOICE_INPUT = {"android.permission.RECORD_AUDIO"};

    /**
     * 笔记页的语音输入：已有录音权限就开始；应先说明时弹说明框（继续则请求，取消则提示）；否则直接请求
     */
    public static void requestVoiceInput(final NoteDetailActivity target) {
        if (hasPermissions(target, PERMISSION_VOICE_INPUT)) {
            target.showVoiceInput();
        } else if (somePermissionPermanentlyDenied(target, PERMISSION_VOICE_INPUT)) {
            target.showAlertDialog(new ConfirmCallback() {
                @Override
                public void proceed() {
                    // Confirming the explanation sends the same request as the direct path below,
                    // so both paths end in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(target, PERMISSION_VOICE_INPUT, REQUEST_VOICE_INPUT);
                }

                @Override
                public void cancel() {
                    target.showSpeechToast();
                }
            });
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_VOICE_INPUT, REQUEST_VOICE_INPUT);
        }
    }

    /**
     * 笔记页的权限结果：语音输入的在这里处理（授权则开始；拒绝并“不再询问”则引导去设置，否则提示），
     * 其余（选图片的存储、相机权限）交给 PermissionHelper
     */
    public static void onRequestPermissionsResult(NoteDetailActivity target, int requestCode, int[] grantResults) {
        // Example with code 4 and results {DENIED}. After a plain refusal the rationale flag is
        // true, so the user gets showSpeechToast. After "don't ask again" the flag is false, so
        // showConfirmDialog runs.
        if (requestCode != REQUEST_VOICE_INPUT) {
            PermissionHelper.onRequestPermissionsResult(target, requestCode, grantResults);
        } else if (verifyPermissions(grantResults)) {
            target.showVoiceInput();
        } else if (!somePermissionPermanentlyDenied(target, PERMISSION_VOICE_INPUT)) {
            target.showConfirmDialog();
        } else {
            target.showSpeechToast();
        }
    }
}
