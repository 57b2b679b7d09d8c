/*
 * Runs a scheduled publish job and then holds the caller for one second before returning, so jobs
 * scheduled one after another are spaced a second apart; it also supplies a value through get.
 */
package app.publishing

import app.measurement.FlagCache
import app.measurement.ValueSupplier
import com.google.android.gms.internal.measurement.wb_2
import com.google.android.gms.internal.measurement.zb_2
import kotlinx.coroutines.delay

object MessageSchedulerJobs : ValueSupplier {

    // Runs the job, then pauses for a second.
    suspend fun schedule(publish: suspend () -> Unit) {
        publish.invoke()
        delay(1_000)
    }

    override fun get(): Any? {
        val flags = FlagCache.flags
        return (wb_2.e.get() as zb_2).a()
    }
}
