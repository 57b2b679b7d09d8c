/*
 * Reads a Calendar back from a Bundle; a missing key or a value of another type yields null.
 */
package app.remindme;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Calendar;

public final class CalendarBundles {
    // Reads the calendar stored under ARG_CALENDAR.
    public static Serializable getCalendar(Bundle bundle) {
        return bundle.getSerializable("ARG_CALENDAR", Calendar.class);
    }
}
