/*
 * Handles the result of a multi-permission request, given as a map from permission name to whether
 * it was granted. If every entry is granted, onGranted runs. Otherwise, if the host allows a
 * rationale for any of the permissions, onDenied receives the whole map; if not, an open-settings
 * rationale is shown for the stored request code. An empty map counts as not granted and has no
 * permission to check, so it always ends in the settings path.
 */
package app.attachment;

import app.base.BaseFragment2;
import app.base.FragmentHost;
import app.result.ResultCallback;
import app.work2.CallbackLambda;
import app.work2.FragmentLambda;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MultiPermissionResultHandler implements ResultCallback {
    public final Function0 onGranted;
    public final BaseFragment2 fragment;
    public final int requestCode;
    public final Function1 onDenied;
    public final Function0 onOpenSettingsCancelled;

    public MultiPermissionResultHandler(int requestCode, BaseFragment2 fragment, Function0 onGranted, Function0 onOpenSettingsCancelled, Function1 onDenied) {
        this.onGranted = onGranted;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.onDenied = onDenied;
        this.onOpenSettingsCancelled = onOpenSettingsCancelled;
    }

    @Override
    public final void onResult(Object o) {
        boolean allGranted;
        boolean anyShowsRationale;
        Map grantedPermissions = (Map) o;
        Intrinsics.checkNotNullParameter(grantedPermissions, "grantedPermissions");
        // An empty map is treated as a denial rather than as vacuously granted, so it never
        // reaches onGranted.
        if (grantedPermissions.isEmpty()) {
            allGranted = false;
        } else {
            allGranted = true;
            if (!grantedPermissions.isEmpty()) {
                for (Object item : grantedPermissions.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    // The loop stops at the first false value; for example, {CAMERA=true,
                    // MIC=false} leaves allGranted false.
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        allGranted = false;
                        break;
                    }
                }
            }
        }
        if (allGranted) {
            this.onGranted.invoke();
            return;
        }
        BaseFragment2 fragment = this.fragment;
        // true when at least one permission can still be explained to the user
        if (grantedPermissions.isEmpty()) {
            anyShowsRationale = false;
        } else {
            anyShowsRationale = false;
            for (Object item : grantedPermissions.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String permission = (String) entry.getKey();
                FragmentHost host = fragment.host;
                // Without an attached host the check counts as false for that permission, which
                // steers the result toward the settings dialog instead of onDenied.
                if (host != null && host.shouldShowRequestPermissionRationale(permission)) {
                    anyShowsRationale = true;
                    break;
                }
            }
        }
        if (anyShowsRationale) {
            this.onDenied.invoke(grantedPermissions);
        } else {
            // No rationale is available for any permission, so the user is sent to the settings
            // dialog; the two callbacks built here carry the fragment and onOpenSettingsCancelled
            // into it.
            FragmentLambda fragmentLambda = new FragmentLambda(23, fragment);
            CallbackLambda callbackLambda = new CallbackLambda(14, this.onOpenSettingsCancelled);
            PermissionsKt.showOpenSettingsRationale(fragment, this.requestCode, fragmentLambda, callbackLambda);
        }
    }
}
