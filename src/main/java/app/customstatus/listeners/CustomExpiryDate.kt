/*
 * Holds a date and a time of day as five mutable fields and turns them into epoch milliseconds.
 * Equality, hashing and the string form all use those same five fields.
 */
package app.customstatus.listeners

import java.util.Calendar

class CustomExpiryDate(
    var year: Int,
    var month: Int,
    var day: Int,
    var hours: Int,
    var minutes: Int
) {
    /**
     * Starts from the current instant in the default time zone and overwrites only year, month,
     * day, hour and minute, so seconds and milliseconds come from now. Month goes straight into
     * Calendar.MONTH, so it is zero-based (0 is January).
     */
    fun toEpochMillis(): Long {
        val newDate = Calendar.getInstance()
        newDate[Calendar.YEAR] = year
        newDate[Calendar.MONTH] = month
        newDate[Calendar.DAY_OF_MONTH] = day
        newDate[Calendar.HOUR_OF_DAY] = hours
        newDate[Calendar.MINUTE] = minutes
        return newDate.time.time
    }

    operator override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomExpiryDate) return false

        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hours != other.hours) return false
        if (minutes != other.minutes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = result * 31 + month.hashCode()
        result = result * 31 + day.hashCode()
        result = result * 31 + hours.hashCode()
        result = result * 31 + minutes.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomExpiryDate(year=$year, month=$month, day=$day, hours=$hours, minutes=$minutes)"
    }


}
