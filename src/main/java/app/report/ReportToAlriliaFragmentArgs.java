/*
 * Carries the single required navigation argument for the report screen. fromBundle validates the
 * bundle entry and stores it in the arguments map; the getter reads it back, and equals, hashCode
 * and toString all derive from that one map entry.
 */
package app.report;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.join.BundleArgs;

import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the fragment's single argument under the key "report_to_alrilia_args".
 */
public final class ReportToAlriliaFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; only fromBundle fills it, so an instance from the public constructor
     * stays empty and its getter returns null.
     */
    public final HashMap arguments = new HashMap();

    public ReportToAlriliaFragmentArgs() {
    }

    /**
     * Checks run in the order presence, type support, then null value; a missing key or a null
     * value throws IllegalArgumentException, so a returned instance always holds a non-null value.
     */
    public static ReportToAlriliaFragmentArgs fromBundle(Bundle bundle) {
        ReportToAlriliaFragmentArgs __result = new ReportToAlriliaFragmentArgs();
        if (BundleArgs.hasArgument(ReportToAlriliaFragmentArgs.class, bundle, "report_to_alrilia_args")) {
            // Both checks test fixed classes, so the outcome does not depend on the bundle; the
            // else throws only if ReportToAlriliaIntentData implements neither interface.
            if (Parcelable.class.isAssignableFrom(ReportToAlriliaIntentData.class) || Serializable.class.isAssignableFrom(ReportToAlriliaIntentData.class)) {
                // An entry stored under this key with some other type fails this cast with
                // ClassCastException.
                ReportToAlriliaIntentData reportToAlriliaArgs = (ReportToAlriliaIntentData) bundle.get("report_to_alrilia_args");
                if (reportToAlriliaArgs != null) {
                    __result.arguments.put("report_to_alrilia_args", reportToAlriliaArgs);
                } else {
                    throw new IllegalArgumentException("Argument \"report_to_alrilia_args\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(ReportToAlriliaIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"report_to_alrilia_args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public ReportToAlriliaIntentData getReportToAlriliaArgs() {
        return (ReportToAlriliaIntentData) arguments.get("report_to_alrilia_args");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReportToAlriliaFragmentArgs that = (ReportToAlriliaFragmentArgs) object;
        // Key presence is compared before the values, so an empty instance never equals one built
        // by fromBundle.
        if (arguments.containsKey("report_to_alrilia_args") != that.arguments.containsKey("report_to_alrilia_args")) {
            return false;
        }
        if (getReportToAlriliaArgs() != null ? !getReportToAlriliaArgs().equals(that.getReportToAlriliaArgs()) : that.getReportToAlriliaArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, so an empty instance hashes to 31*1+0 = 31 and a filled one to 31 plus
        // its value's hash.
        result = 31 * result + (getReportToAlriliaArgs() != null ? getReportToAlriliaArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReportToAlriliaFragmentArgs{"
                + "reportToAlriliaArgs=" + getReportToAlriliaArgs()
                + "}";
    }
}
