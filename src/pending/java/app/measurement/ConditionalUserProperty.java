/*
 * Holds the attributes of a conditional user property as final fields, covering trigger, timeout,
 * expiry and session settings, and serializes them into an Android Parcel. Two constructors fill
 * the same fields. The first checks appId and normalizes origin, and it fixes deprecatedTimestamp
 * and triggerPolicy. The second copies every argument as given. writeToParcel writes each field
 * under its own numbered tag between an opening call and a closing call, and leaves out the
 * nullable Boolean and list fields when they are null.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.z0_2;

import com.google.android.gms.common.internal.Preconditions;
import safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class ConditionalUserProperty extends SafeParcelable {
    /**
     * Android reads this static field to rebuild instances from a parcel, so the creator must stay
     * in step with the tags writeToParcel uses.
     */
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ConditionalUserPropertyCreator();
    /**
     * Checked non-empty only by the first constructor; the second accepts any value.
     */
    public final String appId;
    public final boolean active;
    /**
     * The first constructor turns an empty string into null, while the second stores an empty
     * string unchanged.
     */
    public final String origin;
    public final String name;
    public final long creationTimestamp;
    public final String value;
    public final long triggerTimeout;
    public final long timeToLive;
    public final String triggerEventName;
    public final boolean expired;
    public final String expiredEventName;
    /**
     * Only the second constructor takes a value for it; the first always stores 0. It is still
     * written under tag 13.
     */
    @Deprecated
    public final long deprecatedTimestamp;
    public final long timedOutEventTimestamp;
    public final int triggerCount;
    public final boolean isLoggable;
    public final boolean isRealtime;
    public final String timedOutEventName;
    /**
     * Three states: true, false or null, and null is left out of the parcel entirely.
     */
    public final Boolean hasValue;
    public final long triggerEventTimestamp;
    /**
     * Stored as the same list object the caller passed, so later changes to that list show through
     * here.
     */
    public final List<String> triggerEventParams;
    /**
     * Always null when built by the first constructor, which has no parameter for it.
     */
    public final String triggerPolicy;
    public final String triggerEventOrigin;
    public final String triggerEventValueSource;
    public final String triggerEventUnit;
    public final boolean isDefaultEvent;
    public final long sessionTimestamp;
    public final int sessionCount;
    public final String sessionEventName;
    public final int sessionPriority;
    public final long sessionTimeout;
    public final String sessionOrigin;
    public final String sessionSource;

    /**
     * Fails through Preconditions.checkNotEmpty when appId is null or empty, before any field is
     * set. Its parameter order differs from the other constructor: creationTimestamp comes fourth
     * here.
     */
    public ConditionalUserProperty(String appId, String origin, String name, long creationTimestamp, String value, long triggerTimeoutMillis, long timeToLive, String triggerEventName, boolean expired, boolean active, String expiredEventName, long timedOutEventTimestamp, int triggerCount, boolean isLoggable, boolean isRealtime, String timedOutEventName, Boolean hasValue, long triggerEventTimestamp, List<String> triggerEventParams, String triggerEventOrigin, String triggerEventValueSource, String triggerEventUnit, boolean isDefaultEvent, long sessionTimestamp, int sessionCount, String sessionEventName, int sessionPriority, long sessionTimeout, String sessionOrigin, String sessionSource) {
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        this.origin = TextUtils.isEmpty(origin) ? null : origin;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.triggerTimeout = triggerTimeoutMillis;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = expired;
        this.expired = active;
        this.expiredEventName = expiredEventName;
        // No parameter feeds this field in this constructor, so it is fixed at 0.
        this.deprecatedTimestamp = 0;
        this.timedOutEventTimestamp = timedOutEventTimestamp;
        this.triggerCount = triggerCount;
        this.isLoggable = isLoggable;
        this.isRealtime = isRealtime;
        this.timedOutEventName = timedOutEventName;
        this.hasValue = hasValue;
        this.triggerEventTimestamp = triggerEventTimestamp;
        this.triggerEventParams = triggerEventParams;
        // No parameter feeds this field in this constructor either, so it is always null.
        this.triggerPolicy = null;
        this.triggerEventOrigin = triggerEventOrigin;
        this.triggerEventValueSource = triggerEventValueSource;
        this.triggerEventUnit = triggerEventUnit;
        this.isDefaultEvent = isDefaultEvent;
        this.sessionTimestamp = sessionTimestamp;
        this.sessionCount = sessionCount;
        this.sessionEventName = sessionEventName;
        this.sessionPriority = sessionPriority;
        this.sessionTimeout = sessionTimeout;
        this.sessionOrigin = sessionOrigin;
        this.sessionSource = sessionSource;
    }

    /**
     * The flags argument i is never read; every field is written the same way regardless.
     */
    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // The value returned by this opening call is kept in start and handed to the closing call
        // at the end, so every field write has to stay between the two.
        int start = z0_2.I(dest, 20293);
        z0_2.E(dest, 2, this.appId);
        z0_2.E(dest, 3, this.origin);
        z0_2.E(dest, 4, this.name);
        z0_2.E(dest, 5, this.value);
        z0_2.C(dest, 6, this.triggerTimeout);
        z0_2.C(dest, 7, this.timeToLive);
        z0_2.E(dest, 8, this.triggerEventName);
        z0_2.y(dest, 9, this.active);
        z0_2.y(dest, 10, this.expired);
        z0_2.C(dest, 11, this.creationTimestamp);
        z0_2.E(dest, 12, this.expiredEventName);
        z0_2.C(dest, 13, this.deprecatedTimestamp);
        z0_2.C(dest, 14, this.timedOutEventTimestamp);
        z0_2.B(dest, 15, this.triggerCount);
        z0_2.y(dest, 16, this.isLoggable);
        // Tag 17 is not used, nor are tags 1, 20 and 33. Each field keeps a fixed tag number, so
        // renumbering one changes the parcel layout.
        z0_2.y(dest, 18, this.isRealtime);
        z0_2.E(dest, 19, this.timedOutEventName);
        Boolean bool = this.hasValue;
        // When hasValue is null nothing is written for tag 21, so the parcel does not record false
        // in its place.
        if (bool != null) {
            // Header for field 21 with a 4-byte payload.
            dest.writeInt(262165);
            dest.writeInt(bool.booleanValue() ? 1 : 0);
        }
        z0_2.C(dest, 22, this.triggerEventTimestamp);
        List<String> list = this.triggerEventParams;
        // A null list writes no tag 23 at all. Otherwise the list gets its own nested opening and
        // closing pair around writeStringList.
        if (list != null) {
            int listStart = z0_2.I(dest, 23);
            dest.writeStringList(list);
            z0_2.J(dest, listStart);
        }
        z0_2.E(dest, 24, this.triggerPolicy);
        z0_2.E(dest, 25, this.triggerEventOrigin);
        z0_2.E(dest, 26, this.triggerEventValueSource);
        z0_2.E(dest, 27, this.triggerEventUnit);
        z0_2.y(dest, 28, this.isDefaultEvent);
        z0_2.C(dest, 29, this.sessionTimestamp);
        z0_2.B(dest, 30, this.sessionCount);
        z0_2.E(dest, 31, this.sessionEventName);
        z0_2.B(dest, 32, this.sessionPriority);
        // sessionTimeout takes tag 34 because tag 33 is skipped.
        z0_2.C(dest, 34, this.sessionTimeout);
        z0_2.E(dest, 35, this.sessionOrigin);
        z0_2.E(dest, 36, this.sessionSource);
        // Closes the outer section with the value saved in start, after the last field.
        z0_2.J(dest, start);
    }

    /**
     * Copies every argument without checks or normalization, unlike the other constructor. Here
     * creationTimestamp comes tenth, and deprecatedTimestamp and triggerPolicy are taken as
     * arguments instead of being fixed.
     */
    public ConditionalUserProperty(String appId, String origin, String name, String value, long triggerTimeout, long timeToLive, String triggerEventName, boolean expired, boolean active, long creationTimestamp, String expiredEventName, long deprecatedTimestamp, long timedOutEventTimestamp, int triggerCount, boolean isLoggable, boolean isRealtime, String timedOutEventName, Boolean hasValue, long triggerEventTimestamp, ArrayList<String> triggerParams, String triggerPolicy, String triggerEventOrigin, String triggerEventValueSource, String triggerEventUnit, boolean isDefaultEvent, long sessionTimestamp, int sessionCount, String sessionEventName, int sessionPriority, long sessionTimeout, String sessionOrigin, String sessionSource) {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.triggerTimeout = triggerTimeout;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = expired;
        this.expired = active;
        this.expiredEventName = expiredEventName;
        this.deprecatedTimestamp = deprecatedTimestamp;
        this.timedOutEventTimestamp = timedOutEventTimestamp;
        this.triggerCount = triggerCount;
        this.isLoggable = isLoggable;
        this.isRealtime = isRealtime;
        this.timedOutEventName = timedOutEventName;
        this.hasValue = hasValue;
        this.triggerEventTimestamp = triggerEventTimestamp;
        this.triggerEventParams = triggerParams;
        this.triggerPolicy = triggerPolicy;
        this.triggerEventOrigin = triggerEventOrigin;
        this.triggerEventValueSource = triggerEventValueSource;
        this.triggerEventUnit = triggerEventUnit;
        this.isDefaultEvent = isDefaultEvent;
        this.sessionTimestamp = sessionTimestamp;
        this.sessionCount = sessionCount;
        this.sessionEventName = sessionEventName;
        this.sessionPriority = sessionPriority;
        this.sessionTimeout = sessionTimeout;
        this.sessionOrigin = sessionOrigin;
        this.sessionSource = sessionSource;
    }
}
