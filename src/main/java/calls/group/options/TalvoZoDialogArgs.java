/*
 * Navigation arguments for the participant options dialog, stored in a map under the key
 * "participant_options_data" and read back through getTalvoZoData. fromBundle checks the bundle
 * entry before storing it, and equals, hashCode and toString derive from that single map entry.
 */
package calls.group.options;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.join.BundleArgs;

import com.alrilia.feature.calls.ui.group.TalvoZoData;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Dialog arguments holding exactly one required, non-null TalvoZoData.
 */
public final class TalvoZoDialogArgs implements NavArgs {
    public final HashMap values;

    public TalvoZoDialogArgs() {
        this.values = new HashMap();
    }

    public static TalvoZoDialogArgs fromBundle(Bundle bundle) {
        TalvoZoDialogArgs talvoZoDialogArgs = new TalvoZoDialogArgs();
        if (BundleArgs.hasArgument(TalvoZoDialogArgs.class, bundle, "participant_options_data")) {
            // Runtime type guard: the value class must be Parcelable or Serializable, otherwise
            // UnsupportedOperationException is thrown before the bundle value is read.
            if (!Parcelable.class.isAssignableFrom(TalvoZoData.class)) {
                if (!Serializable.class.isAssignableFrom(TalvoZoData.class)) {
                    throw new UnsupportedOperationException(TalvoZoData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
            }
            // The raw bundle value is cast without a type check, so a value of another class fails
            // here with ClassCastException.
            TalvoZoData talvoZoData = (TalvoZoData) bundle.get("participant_options_data");
            if (talvoZoData != null) {
                talvoZoDialogArgs.values.put("participant_options_data", talvoZoData);
                return talvoZoDialogArgs;
            }
            throw new IllegalArgumentException("Argument \"participant_options_data\" is marked as non-null but was passed a null value.");
        }
        // A missing key and a null value both raise IllegalArgumentException, each with its own
        // message.
        throw new IllegalArgumentException("Required argument \"participant_options_data\" is missing and does not have an android:defaultValue");
    }

    public final TalvoZoData getTalvoZoData() {
        return (TalvoZoData) this.values.get("participant_options_data");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TalvoZoDialogArgs.class != obj.getClass()) {
            return false;
        }
        TalvoZoDialogArgs talvoZoDialogArgs = (TalvoZoDialogArgs) obj;
        // Key presence is compared first, so two instances that differ only in whether the key is
        // absent or mapped to null are not equal.
        if (this.values.containsKey("participant_options_data") != talvoZoDialogArgs.values.containsKey("participant_options_data")) {
            return false;
        }
        return getTalvoZoData() == null ? talvoZoDialogArgs.getTalvoZoData() == null : getTalvoZoData().equals(talvoZoDialogArgs.getTalvoZoData());
    }

    @Override
    public final int hashCode() {
        // Example: with no data the hash is 31 + 0 = 31.
        return 31 + (getTalvoZoData() != null ? getTalvoZoData().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TalvoZoDialogArgs{talvoZoData=" + getTalvoZoData() + "}";
    }
}
