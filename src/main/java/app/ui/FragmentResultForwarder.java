/*
 * Forwards a fragment result to a callback. It reads the parcelable stored in the bundle under the
 * key the result arrived with. It uses the typed lookup from API 33 on and the older untyped one
 * below that. It then calls the action only when a value was found.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function1;

public final class FragmentResultForwarder implements FragmentResultListener {
    public final Function1 action;
    public final Fragment fragment;
    public final String resultKey;

    public FragmentResultForwarder(Fragment fragment, String resultKey, Function1 action) {
        this.action = action;
        this.fragment = fragment;
        this.resultKey = resultKey;
    }

    // Passes the parcelable stored under bundleKey, if any, to the action.
    @Override
    public void onFragmentResult(String bundleKey, Bundle bundle) {
        Parcelable t;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            t = (Parcelable) BundleApi33.getParcelableCompat(bundle, bundleKey);
        } else {
            t = bundle.getParcelable( bundleKey );
            if (!(t instanceof Object)) {
                t = null;
            }
        }
        Object result = t;
        if (result != null) {
            action.invoke( result );
        }
        // Runs whether or not a value was found, so the stored result under resultKey is removed
        // and not delivered again.
        fragment.getParentFragmentManager().clearFragmentResult(resultKey);
    }
}
