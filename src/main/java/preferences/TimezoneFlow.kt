package preferences

import app.calls.scope.DateTimeUtils
import app.activeUser.ActiveUserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each user to its effective time zone and whether it is set automatically
class TimezoneFlow(
    private val upstream: Flow<ActiveUserEntity>
) : Flow<Pair<String?, Boolean>> {

    /**
     * Each collect starts a fresh upstream collection and emits one pair per user value received.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String?, Boolean>>) {
        upstream.collect(UpstreamCollector(collector))
    }

    private class UpstreamCollector(
        private val downstream: FlowCollector<Pair<String?, Boolean>>
    ) : FlowCollector<ActiveUserEntity> {

        override suspend fun emit(value: ActiveUserEntity) {
            // When the zone is automatic, the stored timeZoneId is ignored and DateTimeUtils.defaultTimeZoneId() supplies
            // it.
            val timezone = (if (value.automaticallyTimeZone) DateTimeUtils.defaultTimeZoneId() else value.timeZoneId) to
                value.automaticallyTimeZone
            downstream.emit(timezone)
        }
    }
}
