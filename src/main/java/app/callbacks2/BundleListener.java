/*
 * Callback contract that hands an Android Bundle to a single method.
 */
package app.callbacks2;

import android.os.Bundle;

public interface BundleListener {
    void onBundleReceived(Bundle bundle);
}
