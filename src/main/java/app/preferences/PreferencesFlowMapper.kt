/*
 * Maps a flow of active users into time zone pairs by wrapping each collector in
 * PreferenceMapCollector every time the flow is collected.
 */
package app.preferences

import activeuser.ActiveUserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlowMapper(private val upstream: Flow<ActiveUserEntity>) :
    Flow<Pair<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Boolean>>) {
        upstream.collect(PreferenceMapCollector(collector))
    }
}
