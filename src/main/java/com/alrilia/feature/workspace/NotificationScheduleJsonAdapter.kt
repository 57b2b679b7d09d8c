/*
 * Converts NotificationSchedule to and from a JSON object with nine required keys: dndDays, a
 * global TimeSlot and one TimeSlot per weekday. fromJson reads the object once, matching each key
 * to a local variable by its index in options and skipping unknown keys. Only after the closing
 * brace does it check that all nine keys were seen, and then it builds the schedule. toJson writes
 * the same nine keys. Both delegate adapters are fetched once from the given Moshi and reused on
 * every call.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSchedule>() {

    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * depend on this order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dndDays", "global", "dndMonday", "dndTuesday",
        "dndWednesday", "dndThursday", "dndFriday", "dndSaturday", "dndSunday",
    )

    /**
     * The dndDays string is only the property name Moshi puts in its error text if no adapter for
     * DndDays can be found.
     */
    private val dndDaysAdapter = moshi.adapter<NotificationSchedule.DndDays>(
        NotificationSchedule.DndDays::class.java,
        emptySet(), "dndDays",
    )

    // Shared by the global slot and every per-day slot
    private val timeSlotAdapter = moshi.adapter<TimeSlot>(
        TimeSlot::class.java,
        emptySet(), "global",
    )

    /**
     * Key order in the input does not matter, and a key that appears twice keeps the value read
     * last. A JSON null fails at once through unexpectedNull, while an absent key fails only after
     * the whole object is read, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): NotificationSchedule {
        reader.beginObject()
        var dndDays: NotificationSchedule.DndDays? = null
        var global: TimeSlot? = null
        var dndMonday: TimeSlot? = null
        var dndTuesday: TimeSlot? = null
        var dndWednesday: TimeSlot? = null
        var dndThursday: TimeSlot? = null
        var dndFriday: TimeSlot? = null
        var dndSaturday: TimeSlot? = null
        var dndSunday: TimeSlot? = null
        while (reader.hasNext()) {
            // selectName returns -1 for an unlisted key without consuming it, so that branch must
            // skip both the name and its value, or the next pass would read the value as a key.
            when (reader.selectName(options)) {
                0 -> {
                    dndDays = dndDaysAdapter.fromJson(reader)
                    if (dndDays == null) {
                        throw Util.unexpectedNull("dndDays", "dndDays", reader)
                    }
                }
                1 -> {
                    global = timeSlotAdapter.fromJson(reader)
                    if (global == null) {
                        throw Util.unexpectedNull("global", "global", reader)
                    }
                }
                2 -> {
                    // Every weekday goes through the shared timeSlotAdapter, so a change to how
                    // TimeSlot is read affects the global slot and all seven days alike.
                    dndMonday = timeSlotAdapter.fromJson(reader)
                    if (dndMonday == null) {
                        throw Util.unexpectedNull("dndMonday", "dndMonday", reader)
                    }
                }
                3 -> {
                    dndTuesday = timeSlotAdapter.fromJson(reader)
                    if (dndTuesday == null) {
                        throw Util.unexpectedNull("dndTuesday", "dndTuesday", reader)
                    }
                }
                4 -> {
                    dndWednesday = timeSlotAdapter.fromJson(reader)
                    if (dndWednesday == null) {
                        throw Util.unexpectedNull("dndWednesday", "dndWednesday", reader)
                    }
                }
                5 -> {
                    dndThursday = timeSlotAdapter.fromJson(reader)
                    if (dndThursday == null) {
                        throw Util.unexpectedNull("dndThursday", "dndThursday", reader)
                    }
                }
                6 -> {
                    dndFriday = timeSlotAdapter.fromJson(reader)
                    if (dndFriday == null) {
                        throw Util.unexpectedNull("dndFriday", "dndFriday", reader)
                    }
                }
                7 -> {
                    dndSaturday = timeSlotAdapter.fromJson(reader)
                    if (dndSaturday == null) {
                        throw Util.unexpectedNull("dndSaturday", "dndSaturday", reader)
                    }
                }
                8 -> {
                    dndSunday = timeSlotAdapter.fromJson(reader)
                    if (dndSunday == null) {
                        throw Util.unexpectedNull("dndSunday", "dndSunday", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in property order and stop at the first gap, so input holding only dndDays
        // and global reports dndMonday as missing, even when later days are absent too.
        if (dndDays == null) {
            throw Util.missingProperty("dndDays", "dndDays", reader)
        } else if (global == null) {
            throw Util.missingProperty("global", "global", reader)
        } else if (dndMonday == null) {
            throw Util.missingProperty("dndMonday", "dndMonday", reader)
        } else if (dndTuesday == null) {
            throw Util.missingProperty("dndTuesday", "dndTuesday", reader)
        } else if (dndWednesday == null) {
            throw Util.missingProperty("dndWednesday", "dndWednesday", reader)
        } else if (dndThursday == null) {
            throw Util.missingProperty("dndThursday", "dndThursday", reader)
        } else if (dndFriday == null) {
            throw Util.missingProperty("dndFriday", "dndFriday", reader)
        } else if (dndSaturday == null) {
            throw Util.missingProperty("dndSaturday", "dndSaturday", reader)
        } else if (dndSunday == null) {
            throw Util.missingProperty("dndSunday", "dndSunday", reader)
        }
        return NotificationSchedule(
            dndDays = dndDays,
            global = global,
            dndMonday = dndMonday,
            dndTuesday = dndTuesday,
            dndWednesday = dndWednesday,
            dndThursday = dndThursday,
            dndFriday = dndFriday,
            dndSaturday = dndSaturday,
            dndSunday = dndSunday,
        )
    }

    /**
     * A null schedule is refused rather than written as JSON null; wrapping with nullSafe allows
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value_: NotificationSchedule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in, so a
        // read-then-write round trip reorders keys and drops any unknown keys that fromJson
        // skipped.
        writer.beginObject()
        writer.name("dndDays")
        dndDaysAdapter.toJson(writer, value_.dndDays)
        writer.name("global")
        timeSlotAdapter.toJson(writer, value_.global)
        writer.name("dndMonday")
        timeSlotAdapter.toJson(writer, value_.dndMonday)
        writer.name("dndTuesday")
        timeSlotAdapter.toJson(writer, value_.dndTuesday)
        writer.name("dndWednesday")
        timeSlotAdapter.toJson(writer, value_.dndWednesday)
        writer.name("dndThursday")
        timeSlotAdapter.toJson(writer, value_.dndThursday)
        writer.name("dndFriday")
        timeSlotAdapter.toJson(writer, value_.dndFriday)
        writer.name("dndSaturday")
        timeSlotAdapter.toJson(writer, value_.dndSaturday)
        writer.name("dndSunday")
        timeSlotAdapter.toJson(writer, value_.dndSunday)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the text: 21 for the prefix with its parenthesis, 20 for
     * NotificationSchedule and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(NotificationSchedule)") }
    }
}
