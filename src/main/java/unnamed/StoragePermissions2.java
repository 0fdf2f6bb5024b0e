/*
 * Gates MyNotesCenterFragment.checkVersion behind read and write storage permission.
 * requestStoragePermission calls checkVersion at once when both are held. Otherwise it shows a
 * rationale prompt or asks through the fragment under code 3. The fragment must forward its
 * results to onRequestPermissionsResult. A refusal, or cancelling the prompt, ends in
 * showErrorToast.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.ralsato.smartwriting.fragment.MyNotesCenterFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

public final class StoragePermissions2 {

    /**
     * 权限表
     */
    public static final String[] storagePermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static void requestStoragePermission(MyNotesCenterFragment target) {
        // requireActivity throws if the fragment is not attached, so this must be called only
        // while it is.
        if (PermissionUtils.hasSelfPermissions((Context) target.requireActivity(), storagePermissions)) {
            // 已经给过权限了，直接调用该方法
            target.checkVersion();
            return;
        }

        // 判断是否需要先提示权限用途
        if (PermissionUtils.shouldShowRequestPermissionRationale( target, storagePermissions)) {
            // 提示权限用途，再次请求权限
            target.showRetryPrompt( new StoragePermissionRequest(target));
            return;
        }
        // 直接申请权限
        target.requestPermissions( storagePermissions, 3);
    }

    /**
     * WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE  权限请求的类
     */
    /** The answer to request 3: granted goes on to the version check, refused tells why it can't. */
    public static void onRequestPermissionsResult(MyNotesCenterFragment target, int requestCode, int[] grantResults) {
        if (requestCode != 3) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.checkVersion();
        } else {
            // A refusal takes this branch whether or not further prompts are blocked.
            target.showErrorToast();
        }
    }

    /**
     * Rationale callback that holds the fragment weakly, so a pending prompt does not keep a
     * destroyed fragment alive. proceed asks again under code 3, and cancel shows the error toast.
     */
    public static final class StoragePermissionRequest implements ConfirmCallback {
        public final WeakReference<MyNotesCenterFragment> weakTarget;

        public StoragePermissionRequest(MyNotesCenterFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MyNotesCenterFragment target = weakTarget.get();
            if (target == null) {
                return;
            }

            // 直接进行权限请求
            target.requestPermissions( StoragePermissions2.getStoragePermissions(), 3);
        }

        @Override
        public void cancel() {
            MyNotesCenterFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showErrorToast();
        }
    }
}
