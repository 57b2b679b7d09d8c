/*
 * Builds one of two dependencies from a single wrapped provider, chosen by an integer fixed at
 * construction. A value of 0 yields a PeerConnectionFactoryHolder built from a Context. Any other
 * value yields a PreferenceHelper built from a DataStore.
 */
package app.factory;

import android.content.Context;

import androidx.datastore.core.DataStore;
import app.di.Factory;
import app.di.Provider;
import app.preferences.PreferenceHelper;

public final class ProviderSwitchFactory implements Factory {

    public final Provider factory;

    // Selects which dependency get() builds from the wrapped provider's value.
    public final int provider;

    public ProviderSwitchFactory(Factory provider, int wrapper) {
        this.provider = wrapper;
        this.factory = provider;
    }

    @Override
    public Object get() {
        // The provider's value is cast to suit the branch, so the wrapped provider must supply a
        // Context for 0 and a DataStore otherwise; a mismatch throws ClassCastException.
        return switch (this.provider) {
            case 0 -> new PeerConnectionFactoryHolder((Context) this.factory.get());
            default -> new PreferenceHelper((DataStore) this.factory.get());
        };
    }
}
