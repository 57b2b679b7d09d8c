/*
 * Reads qualified Booleans leniently. A JSON boolean passes through, and a string is true only
 * when it equals "true" ignoring case. Any other token is skipped and read as false.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class ForceToBooleanAdapter {
    @FromJson
    @ForceToBoolean
    fun fromJson(reader: JsonReader): Boolean {
        return when(reader.peek()) {
            JsonReader.Token.BOOLEAN -> {
                reader.nextBoolean()
            }
            JsonReader.Token.STRING -> {
                reader.nextString().toBoolean()
            }
            else -> {
                reader.skipValue()
                // skipValue consumes the whole value, even an object or array, before returning
                // false.
                false
            }
        }
    }
    @ToJson
    fun toJson(@ForceToBoolean o: Boolean) = o
}
