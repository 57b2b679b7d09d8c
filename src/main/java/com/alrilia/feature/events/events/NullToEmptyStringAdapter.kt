package com.alrilia.feature.events.events

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {
    // Reads a JSON null as an empty string.
    @FromJson
    @NullToEmptyString
    fun fromJson(str: String?): String = str ?: ""

    /**
     * Writes the value unchanged, so a string that was read from null comes back out as "" rather
     * than null.
     */
    @ToJson
    fun toJson(@NullToEmptyString str: String?): String? = str
}
