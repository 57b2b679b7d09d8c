/*
 * Shows one row per DaySchedule with its day name and its start and end range, and reports row
 * taps through onDayChanged. Assigning days goes through an observable delegate that rebinds every
 * row, so each row's click listener always holds the day object bound from the latest list.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.MoveTouchListener
import app.binding.ScheduleDayItem
import com.alrilia.R
import com.alrilia.feature.settings.DaySchedule
import com.alrilia.feature.settings.getTitle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DayScheduleAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<DayScheduleAdapter.DayScheduleViewHolder>() {

  private val daysDelegate = object : ObservableProperty<List<DaySchedule>>(emptyList()) {

    override fun afterChange(property: KProperty<*>, oldValue: List<DaySchedule>, newValue: List<DaySchedule>) {
      // Runs after every assignment, even of an equal list, because the old and new values are
      // never compared, so each assignment triggers a full rebind.
      notifyDataSetChanged()
    }
  }

  internal var days: List<DaySchedule> by daysDelegate

  var onDayChanged: ((day: DaySchedule) -> Unit)? = null

  override fun getItemCount(): Int = days.size

  override fun onBindViewHolder(holder: DayScheduleViewHolder, position: Int) {
    val day = days[position]

    with(holder.binding) {
      statusView.text = day.label()
      nameText.text = "${day.start} to ${day.end}"

      indicator.setOnCheckedChangeListener { _, _ -> }
    }

    // When onDayChanged is null, taps do nothing; the lambda keeps the day captured at bind time,
    // which is replaced whenever days is reassigned.
    holder.itemView.setOnClickListener { onDayChanged?.invoke(day) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayScheduleViewHolder {
    val container = LayoutInflater.from(parent.context).inflate(R.layout.week_day_item, parent, false)

    val binding = ScheduleDayItem.bind(container)

    // Set once per created holder rather than on each bind, so recycled rows keep this listener.
    binding.indicator.setOnTouchListener(MoveTouchListener())

    return DayScheduleViewHolder(binding)
  }

  class DayScheduleViewHolder(val binding: ScheduleDayItem) : RecyclerView.ViewHolder(binding.root)

}

/** The day's name for its row, e.g. "Monday". */
private fun DaySchedule.label(): String = getTitle()
