/*
 * Enumerates four display frequencies, which Moshi handles without a generated adapter.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DisplayFrequency {
  ALWAYS,
  FIRST_TIME_EACH_DAY,
  ONCE,
  NEVER,
}
