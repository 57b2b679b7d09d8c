/*
 * Decides what follows a multi-permission request from its map of permission to granted flag. If
 * every entry is granted, it runs onPermitted. Otherwise, if any requested permission still has a
 * rationale, it passes the whole map to onDenied. If no permission has a rationale, it opens the
 * app-settings dialog with settingsDialogMessage, and that dialog's cancel action is built from
 * onOpenSettingsDialogCancel.
 */
package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Map;

public final class MultiplePermissionsResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final Function0 onPermitted;
    public final Fragment fragment;
    /**
     * Message handed to PermissionHelpers.showOpenSettingsDialog when no permission has a
     * rationale left.
     */
    public final int settingsDialogMessage;
    public final kotlin.jvm.functions.Function1 onDenied;
    public final Function0 onOpenSettingsDialogCancel;

    /**
     * The argument order differs from the field order, and the two Function0 callbacks can be swapped
     * silently.
     */
    public MultiplePermissionsResultCallback(int settingsDialogMessage, Fragment fragment, Function0 onPermitted, Function0 onOpenSettingsDialogCancel, kotlin.jvm.functions.Function1 onDenied) {
        this.onPermitted = onPermitted;
        this.fragment = fragment;
        this.settingsDialogMessage = settingsDialogMessage;
        this.onDenied = onDenied;
        this.onOpenSettingsDialogCancel = onOpenSettingsDialogCancel;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> obj) {
        Map map = (Map) obj;
        // An empty map means the request was interrupted or cancelled, so nothing is shown.
        if (map.isEmpty()) {
            return;
        }
        if (!map.isEmpty()) {
            // The loop stops at the first false value. A map whose values are all true runs
            // onPermitted and returns before any rationale check.
            boolean allGranted = true;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                if (!(Boolean) ((Map.Entry) iterator.next()).getValue()) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                onPermitted.invoke();
                return;
            }
        }
        // Whether any requested permission still has a rationale to show
        boolean shouldShowRationale = false;
        // Every key is checked, including granted ones, so a rationale on any requested permission
        // is enough to choose onDenied.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) ((Map.Entry) iterator.next()).getKey();
            // A fragment with no host counts as having no rationale for the key, so
            // shouldShowRequestPermissionRationale is only asked while it is attached.
            boolean hasHost = fragment.getHost() != null;
            if (hasHost && fragment.shouldShowRequestPermissionRationale(key)) {
                shouldShowRationale = true;
                break;
            }
        }
        // Example: {CAMERA=false, RECORD_AUDIO=true} with no rationale for either key opens the
        // settings dialog. If CAMERA still has a rationale, onDenied receives the full map
        // instead.
        if (!shouldShowRationale) {
            OpenAppSettingsDialogAction openSettings = new OpenAppSettingsDialogAction(fragment);
            InvokeCallbackAction cancel = new InvokeCallbackAction(onOpenSettingsDialogCancel);
            PermissionHelpers.showOpenSettingsDialog(fragment, settingsDialogMessage, openSettings, cancel);
        } else {
            onDenied.invoke(map);
        }
    }
}
