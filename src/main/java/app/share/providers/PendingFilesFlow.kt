/*
 * Adapts an untyped flow into a flow of pending file items. Each downstream collector is wrapped
 * so that every upstream value is converted before it is forwarded.
 */
package app.share.providers

import app.attachments.TempFileItem
import app.drafts.toTempFileItems
import app.files.RemoteFileEntity
import com.google.android.gms.internal.measurement.SharedHelpers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each list emitted upstream to the pending file items.
internal class PendingFilesFlow(
    private val upstream: Flow<Any?>,
) : Flow<List<TempFileItem>>
{
    override suspend fun collect(collector: FlowCollector<List<TempFileItem>>)
    {
        upstream.collect(PendingFilesCollectorEntry(collector))
    }
}

private class PendingFilesCollectorEntry<T>(
    private val collector: FlowCollector<List<TempFileItem>>,
) : FlowCollector<T>
{
    override suspend fun emit(value: T)
    {
        // Upstream must emit List<RemoteFileEntity>. A value that is not a List throws
        // ClassCastException here, and the element type is not checked at the cast.
        collector.emit((value as List<RemoteFileEntity>).toTempFileItems())
    }
}
