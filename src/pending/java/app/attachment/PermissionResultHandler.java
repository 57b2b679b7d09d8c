/*
 * Handles the boolean result of a single-permission request. A grant runs onGranted, and a denial
 * for which the host still allows a rationale runs onShowRationale. Any other denial, including
 * one where the fragment has no host, shows an open-settings rationale for the stored request
 * code.
 */
package app.attachment;

import app.auth.SwitchLambda;
import app.base.BaseFragment2;
import app.base.FragmentHost;
import app.dispatch3.IdDispatchLambda;
import app.result.ResultCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultHandler implements ResultCallback {
    public final int requestCode;
    public final BaseFragment2 fragment;
    public final String permission;
    public final Function0 onGranted;
    public final Function0 onShowRationale;
    public final Function0 onOpenSettingsCancelled;

    public PermissionResultHandler(int requestCode, BaseFragment2 fragment, String permission, Function0 onGranted, Function0 onShowRationale, Function0 onOpenSettingsCancelled) {
        this.requestCode = requestCode;
        this.fragment = fragment;
        this.permission = permission;
        this.onGranted = onGranted;
        this.onShowRationale = onShowRationale;
        this.onOpenSettingsCancelled = onOpenSettingsCancelled;
    }

    @Override
    public final void onResult(Object isGranted) {
        Intrinsics.checkNotNullParameter((Boolean) isGranted, "isGranted");
        if (((Boolean) isGranted).booleanValue()) {
            this.onGranted.invoke();
        } else {
            BaseFragment2 fragment = this.fragment;
            FragmentHost host = fragment.host;
            // The double negation reads as "a host is present and allows a rationale", so a
            // missing host falls through to the settings branch.
            if (!(host == null || !host.shouldShowRequestPermissionRationale(this.permission))) {
                this.onShowRationale.invoke();
            } else {
                // The settings dialog gets two callbacks, one built around the fragment and one
                // around onOpenSettingsCancelled.
                SwitchLambda switchLambda = new SwitchLambda(22, fragment);
                IdDispatchLambda idDispatchLambda = new IdDispatchLambda(17, this.onOpenSettingsCancelled);
                PermissionsKt.showOpenSettingsRationale(fragment, requestCode, switchLambda, idDispatchLambda);
            }
        }
    }
}
