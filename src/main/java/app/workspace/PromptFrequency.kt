/*
 * Four prompt frequencies, from always to never, mapped by Moshi by constant name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PromptFrequency {
    ALWAYS,
    FIRST_TIME_EACH_DAY,
    ONCE,
    NEVER
}
