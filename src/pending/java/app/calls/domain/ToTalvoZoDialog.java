/*
 * Navigation directions for the toTalvoZo action, carrying one TalvoZoData argument under the key
 * participant_options_data in a public map. getArguments writes that entry into a Bundle as a
 * Parcelable or a Serializable, depending on the declared type. equals, hashCode and toString all
 * read the same entry.
 */
package app.calls.domain;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.group.TalvoZoData;

import java.io.Serializable;
import java.util.HashMap;

public final class ToTalvoZoDialog implements NavDirections {
    /**
     * The map is public and mutable, so entries changed here directly bypass the constructor's
     * null check.
     */
    public final HashMap values = new HashMap();

    /**
     * A null argument is rejected here, so getTalvoZoData is non-null for any value
     * made through this constructor.
     */
    public ToTalvoZoDialog(TalvoZoData talvoZoData) {
        if (talvoZoData == null) {
            throw new IllegalArgumentException("Argument \"participant_options_data\" is marked as non-null but was passed a null value.");
        }
        this.values.put("participant_options_data", talvoZoData);
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.toTalvoZo;
    }

    public final TalvoZoData getTalvoZoData() {
        return (TalvoZoData) this.values.get("participant_options_data");
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("participant_options_data")) {
            TalvoZoData talvoZoData = (TalvoZoData) hashMap.get("participant_options_data");
            // The branch is chosen by the declared type, not the value. A null value also goes
            // through putParcelable and is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(TalvoZoData.class) || talvoZoData == null) {
                bundle.putParcelable("participant_options_data", (Parcelable) Parcelable.class.cast(talvoZoData));
            } else if (Serializable.class.isAssignableFrom(TalvoZoData.class)) {
                bundle.putSerializable("participant_options_data", (Serializable) Serializable.class.cast(talvoZoData));
            } else {
                // This is reached only for a non-null value whose declared type is neither
                // Parcelable nor Serializable.
                throw new UnsupportedOperationException(TalvoZoData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ToTalvoZoDialog.class == obj.getClass()) {
            ToTalvoZoDialog toTalvoZoDialog = (ToTalvoZoDialog) obj;
            // Key presence is compared first, so an instance without the key never equals one
            // holding null under it.
            if (this.values.containsKey("participant_options_data") != toTalvoZoDialog.values.containsKey("participant_options_data")) {
                return false;
            }
            return getTalvoZoData() == null ? toTalvoZoDialog.getTalvoZoData() == null : getTalvoZoData().equals(toTalvoZoDialog.getTalvoZoData());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The inputs are the data's hash (0 when null) and fixed constants, so instances with
        // equal data give equal hashes.
        return android.gov.nist.javax.sdp.fields.b_2.a(getTalvoZoData() != null ? getTalvoZoData().hashCode() : 0, 31, 31,
                R.id.toTalvoZo);
    }

    @Override
    public final String toString() {
        // The action id in this text is a fixed literal, not read from getActionId.
        return "ToTalvoZo(actionId=2131363500){talvoZoData=" + getTalvoZoData() + "}";
    }
}
