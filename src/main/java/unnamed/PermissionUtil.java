/*
 * Thin wrapper over ContextCompat.checkSelfPermission; it requests nothing and shows no rationale,
 * and only reports the current grant state.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 权限检查：返回 PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED
 */
public class PermissionUtil {

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
