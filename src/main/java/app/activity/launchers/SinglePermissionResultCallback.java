package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.r_2;

public final class SinglePermissionResultCallback implements ActivityResultCallback {
    public final bp.a_2 onPermitted;
    public final r_2 fragment;
    public final String permission;
    public final int settingsDialogMessage;
    public final bp.a_2 onDenied;
    public final bp.a_2 onOpenSettingsDialogCancel;

    /**
     * The argument order differs from the field order. The three bp.a_2 callbacks share a type, so
     * swapping them still compiles.
     */
    public SinglePermissionResultCallback(int settingsDialogMessage, r_2 fragment, String permission, bp.a_2 onPermitted, bp.a_2 onDenied, bp.a_2 onOpenSettingsDialogCancel) {
        this.onPermitted = onPermitted;
        this.fragment = fragment;
        this.permission = permission;
        this.settingsDialogMessage = settingsDialogMessage;
        this.onDenied = onDenied;
        this.onOpenSettingsDialogCancel = onOpenSettingsDialogCancel;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The Boolean is unboxed, so a null result would throw.
        Boolean granted = (Boolean) obj;
        if (granted) {
            onPermitted.invoke();
        } else {
            // The host is read when the result arrives, not at launch.
            e0_2 host = fragment.Z;
            // No host or no rationale for the permission: offer the settings dialog
            if (host != null ? !host.e0(permission) : true) {
                SingleOpenSettingsAction openSettings = new SingleOpenSettingsAction(fragment);
                SingleSettingsCancelAction cancel = new SingleSettingsCancelAction(onOpenSettingsDialogCancel);
                // onDenied is not run on this path; dismissing the dialog runs
                // onOpenSettingsDialogCancel instead.
                PermissionHelpers.showOpenSettingsDialog(fragment, settingsDialogMessage, openSettings, cancel);
            } else {
                onDenied.invoke();
            }
        }
    }
}
