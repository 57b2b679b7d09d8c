/*
 * Builds the reminder caption from 1-based weekday and month numbers, a day, a year and a
 * preformatted time, and writes it into the holder's caption view.
 */
package app.filepreview.ui

import app.insets.DayName
import app.insets.MonthName
import com.alrilia.R

internal class ReminderTextFormatter(
    private val holder: TimezoneHolder
) : (Int, Int, Int, Int, String) -> Unit {

    override fun invoke(
        weekday: Int,
        dayOfMonth: Int,
        month: Int,
        year: Int,
        hourAndMin: String
    ) {
        // Weekday and month are 1-based indexes into the enum values, so month 3 picks
        // MonthName.values()[2]; zero or values past the enum size throw.
        val date =
            "${holder.itemView.context.getString(DayName.values()[weekday - 1].day)} ${
                holder.itemView.context.getString(
                    MonthName.values()[month - 1].month
                )} $dayOfMonth $year ${
            holder.itemView.context.getString(R.string.time_preposition)} $hourAndMin"
        holder.binding.caption.text = holder.binding.root.context.getString(
            R.string.reminder_set_for,
            date
        )
    }
}
