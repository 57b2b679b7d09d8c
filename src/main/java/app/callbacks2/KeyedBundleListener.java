/*
 * Callback contract that delivers an Android Bundle together with a string key.
 */
package app.callbacks2;

import android.os.Bundle;

public interface KeyedBundleListener {
    void onKeyedBundleReceived(String key, Bundle bundle);
}
