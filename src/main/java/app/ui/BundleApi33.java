/*
 * Reads a parcelable through the typed getParcelable that exists only from API 33.
 */
package app.ui;

import android.os.Bundle;

public final class BundleApi33 {

    public static Object getParcelableCompat(Bundle bundle, String string) {
        return bundle.getParcelable(string, Object.class);
    }
}
