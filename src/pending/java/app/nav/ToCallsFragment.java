/*
 * Builds a navigation action to R.id.toCallsFragment carrying a single CallIntentData under the
 * key join_call_args. getArguments writes it as a Parcelable or a Serializable, chosen by what
 * CallIntentData implements, and equals and hashCode compare that single value.
 */
package app.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.calls.CallIntentData;

import java.io.Serializable;
import java.util.HashMap;

public final class ToCallsFragment implements NavDirections {
    public final HashMap args = new HashMap<>();

    /**
     * The value is stored as given; null is accepted and later written as a null Parcelable.
     */
    public ToCallsFragment(CallIntentData.JoinCallData joinCallData) {
        this.args.put("join_call_args", joinCallData);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.args.containsKey("join_call_args")) {
            CallIntentData callIntentData = (CallIntentData) this.args.get("join_call_args");
            // The test checks the declared class CallIntentData, not the runtime object. A null
            // value takes the Parcelable path whatever the class implements.
            if (Parcelable.class.isAssignableFrom(CallIntentData.class) || callIntentData == null) {
                bundle.putParcelable("join_call_args", (Parcelable) Parcelable.class.cast(callIntentData));
            } else {
                // If CallIntentData is neither Parcelable nor Serializable, the failure happens
                // here, when arguments are requested, not when the action is constructed.
                if (!Serializable.class.isAssignableFrom(CallIntentData.class)) {
                    throw new UnsupportedOperationException(CallIntentData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("join_call_args", (Serializable) Serializable.class.cast(callIntentData));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.toCallsFragment;
    }

    public CallIntentData getJoinCallArgs() {
        return (CallIntentData) this.args.get("join_call_args");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToCallsFragment.class != obj.getClass()) {
            return false;
        }
        ToCallsFragment toCallsFragment = (ToCallsFragment) obj;
        if (this.args.containsKey("join_call_args") != toCallsFragment.args.containsKey("join_call_args")) {
            return false;
        }
        if (getJoinCallArgs() != null ? getJoinCallArgs().equals(toCallsFragment.getJoinCallArgs()) : toCallsFragment.getJoinCallArgs() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null argument adds 0, giving 31·31 = 961 plus the action id.
        return (((getJoinCallArgs() != null ? getJoinCallArgs().hashCode() : 0) + 31) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ToCallsFragment(actionId=" + getActionId() + "){joinCallArgs=" + getJoinCallArgs() + "}";
    }
}
