/*
 * Turns each active user from upstream into a pair of time zone id and automatic flag, then
 * forwards the pair downstream. When the automatic flag is on, the device's default zone is used
 * in place of the stored one.
 */
package app.preferences

import activeuser.ActiveUserEntity
import app.calls.scope.DateTimeUtils
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapCollector(private val downstream: FlowCollector<Pair<String, Boolean>>) :
    FlowCollector<ActiveUserEntity> {
    override suspend fun emit(value: ActiveUserEntity) {
        downstream.emit(value.toPreferencesValues())
    }

    private fun ActiveUserEntity.toPreferencesValues(): Pair<String, Boolean> {
        return if (automaticallyTimeZone) {
            Pair(DateTimeUtils.defaultTimeZoneId(), true)
        } else {
            Pair(timeZoneId, false)
        }
    }
}
