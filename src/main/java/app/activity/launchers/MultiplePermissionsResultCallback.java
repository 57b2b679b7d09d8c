package app.activity.launchers;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.r_2;

import java.util.Iterator;
import java.util.Map;

public final class MultiplePermissionsResultCallback implements ActivityResultCallback {
    public final bp.a_2 onPermitted;
    public final r_2 fragment;
    public final int settingsDialogMessage;
    public final bp.l_2 onDenied;
    public final bp.a_2 onOpenSettingsDialogCancel;

    /**
     * The argument order differs from the field order, and the two bp.a_2 callbacks can be swapped
     * silently.
     */
    public MultiplePermissionsResultCallback(int settingsDialogMessage, r_2 fragment, bp.a_2 onPermitted, bp.a_2 onOpenSettingsDialogCancel, bp.l_2 onDenied) {
        this.onPermitted = onPermitted;
        this.fragment = fragment;
        this.settingsDialogMessage = settingsDialogMessage;
        this.onDenied = onDenied;
        this.onOpenSettingsDialogCancel = onOpenSettingsDialogCancel;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        // An empty map skips the grant check. With no keys, no rationale is found, so the settings
        // dialog is shown.
        if (!map.isEmpty()) {
            boolean allGranted = true;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                // A single false value means not all are granted. A null value would throw on
                // unboxing.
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
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) ((Map.Entry) iterator.next()).getKey();
            // A null host counts as no rationale for that key.
            e0_2 host = fragment.Z;
            // Granted keys are checked too. For example, {A: true, B: false} consults both A and
            // B.
            if (host != null && host.e0(key)) {
                shouldShowRationale = true;
                break;
            }
        }
        if (!shouldShowRationale) {
            MultipleOpenSettingsAction openSettings = new MultipleOpenSettingsAction(fragment);
            MultipleSettingsCancelAction cancel = new MultipleSettingsCancelAction(onOpenSettingsDialogCancel);
            PermissionHelpers.showOpenSettingsDialog(fragment, settingsDialogMessage, openSettings, cancel);
        } else {
            // onDenied receives the whole result map, granted entries included.
            onDenied.c(map);
        }
    }
}
