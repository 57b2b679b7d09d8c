/*
 * Handles the granted flag of a single-permission request. A grant runs onPermitted. A denial runs
 * onDenied when the fragment has a host and a rationale exists for the permission. Otherwise it
 * opens the app-settings dialog with settingsDialogMessage, and that dialog's cancel action is
 * built from onOpenSettingsDialogCancel.
 */
package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

public final class SinglePermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final Function0 onPermitted;
    public final Fragment fragment;
    /**
     * The permission whose rationale is checked after a denial; it is not read when the request is
     * granted.
     */
    public final String permission;
    public final int settingsDialogMessage;
    public final Function0 onDenied;
    public final Function0 onOpenSettingsDialogCancel;

    /**
     * The argument order differs from the field order. The three Function0 callbacks share a type, so
     * swapping them still compiles.
     */
    public SinglePermissionResultCallback(int settingsDialogMessage, Fragment fragment, String permission, Function0 onPermitted, Function0 onDenied, Function0 onOpenSettingsDialogCancel) {
        this.onPermitted = onPermitted;
        this.fragment = fragment;
        this.permission = permission;
        this.settingsDialogMessage = settingsDialogMessage;
        this.onDenied = onDenied;
        this.onOpenSettingsDialogCancel = onOpenSettingsDialogCancel;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        Boolean granted = obj;
        if (granted) {
            onPermitted.invoke();
        } else {
            // The host is checked first, and the || short-circuits, so a detached fragment goes
            // straight to the settings dialog without asking for a rationale.
            boolean hasHost = fragment.getHost() != null;
            // No host or no rationale for the permission: offer the settings dialog
            if (!hasHost || !fragment.shouldShowRequestPermissionRationale(permission)) {
                OpenAppSettingsAction openSettings = new OpenAppSettingsAction(fragment);
                RunCallbackAction cancel = new RunCallbackAction(onOpenSettingsDialogCancel);
                PermissionHelpers.showOpenSettingsDialog(fragment, settingsDialogMessage, openSettings, cancel);
            } else {
                onDenied.invoke();
            }
        }
    }
}
