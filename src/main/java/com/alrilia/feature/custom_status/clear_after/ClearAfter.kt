package com.alrilia.feature.custom_status.clear_after

import androidx.annotation.StringRes
import com.alrilia.R

/**
 * When a custom status clears itself; value is the name the server uses for it.
 */
enum class ClearAfter(val value: String) {
    MIN_30("MINUTES_30"),
    HOUR_1("HOUR_1"),
    HOUR_4("HOURS_4"),
    TODAY("TODAY"),
    THIS_WEEK("THIS_WEEK"),
    NEVER("DONT_CLEAR"),
    CUSTOM("CUSTOM");

    companion object {
        /**
         * Throws for a value the app does not know.
         */
        fun fromValue(value: String): ClearAfter = entries.first { it.value == value }

        /**
         * The label of a preset. A custom expiry has no label (it is shown as a date), so it
         * throws, like an unknown value.
         */
        @StringRes
        fun fromExpiration(expiration: String): Int = when (fromValue(expiration)) {
            MIN_30 -> R.string.clear_min_30
            HOUR_1 -> R.string.clear_hour_1
            HOUR_4 -> R.string.clear_hour_4
            TODAY -> R.string.clear_today
            THIS_WEEK -> R.string.clear_this_week
            NEVER -> R.string.clear_never
            CUSTOM -> throw IllegalArgumentException("A custom expiry has no label")
        }
    }
}
