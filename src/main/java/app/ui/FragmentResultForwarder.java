package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.r0_2;

import bp.l_2;

public final class FragmentResultForwarder implements r0_2 {
    public final l_2 action;
    public final androidx.fragment.app.r_2 fragmentManager;
    public final String resultKey;

    public FragmentResultForwarder(androidx.fragment.app.r_2 fragmentManager, String resultKey, l_2 action) {
        this.action = action;
        this.fragmentManager = fragmentManager;
        this.resultKey = resultKey;
    }

    // Passes the parcelable stored under bundleKey, if any, to the action.
    @Override
    public void a(Bundle bundle, String bundleKey) {
        Parcelable t;
        // Older releases lack the typed overload and use the untyped getParcelable.
        if (Build.VERSION.SDK_INT >= 33) {
            t = (Parcelable) BundleApi33.getParcelableCompat(bundle, bundleKey);
        } else {
            t = bundle.getParcelable( bundleKey );
            if (!(t instanceof Object)) {
                t = null;
            }
        }
        Object result = t;
        // A missing key or a null value skips the action.
        if (result != null) {
            action.c( result );
        }
        // This runs whether or not a parcelable was found.
        fragmentManager.b0().e(resultKey);
    }
}
