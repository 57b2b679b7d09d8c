/*
 * Reads the Calendar stored under the ARG_CALENDAR key of an arguments bundle.
 */
package app.remind;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Calendar;

public final class CalendarArgs {
    public static Serializable getCalendarArg(Bundle arguments) {
        return arguments.getSerializable("ARG_CALENDAR", Calendar.class);
    }
}
