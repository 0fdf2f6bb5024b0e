package unnamed;

/**
 * A permission request that is still pending. Its two steps carry different names in the three
 * permission helpers: asking again is proceed, requestAgain or requestPermissions, running what was
 * asked for is grant or onGranted. Each helper overrides one name of each step; the other names
 * hand on to it, so a caller may use any of them.
 */
public interface PermissionCallback extends ConfirmCallback {

    @Override
    default void proceed() {
        requestAgain();
    }

    default void requestAgain() {
        requestPermissions();
    }

    default void requestPermissions() {
    }

    default void grant() {
        onGranted();
    }

    default void onGranted() {
    }
}
