/*
 * Event carrying feature names; applying it stores them as a string set under FEATURES in the
 * workspace preferences.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FeaturesChanged(val features: List<String>) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.apply {
            workspaceContext.apply {
                val prefs = getPreferences()
                val edit = prefs.edit()
                // toSet drops duplicates and order, so [a, a, b] is stored as {a, b}.
                edit.putStringSet("FEATURES", features.toSet()).apply()
            }
        }
    }
}
