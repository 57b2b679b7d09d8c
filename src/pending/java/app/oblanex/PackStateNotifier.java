/*
 * Runnable that, when run, has the service's SessionManager check a BundleRequest built from the
 * stored bundle. Only a true result posts a PackStateTask carrying the stored pack state, then
 * calls update on the PackUpdater from the service's updater supplier.
 */
package app.oblanex;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import measurement.PackStateTask;

public final class PackStateNotifier implements Runnable {
    public final Bundle bundle;
    public final AssetPackState packState;
    public final PackService service;

    public PackStateNotifier(PackService packService, Bundle bundle,
            AssetPackStateImpl assetPackState) {
        this.service = packService;
        this.bundle = bundle;
        this.packState = assetPackState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PackService packService = this.service;
        SessionManager sessionManager = packService.sessionManager;
        Bundle bundle = this.bundle;
        if (((Boolean) sessionManager
                .check(new BundleRequest(sessionManager, bundle))).booleanValue()) {
            // The task is queued on the service's handler rather than run inline.
            packService.handler.post(new PackStateTask(packService, this.packState));
            ((PackUpdater) packService.updaterSupplier.get()).update();
        }
    }
}
