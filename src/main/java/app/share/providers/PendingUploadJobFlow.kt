/*
 * Turns a stream of nullable upload-entity lists into lists of TempFileItem. Each collect wraps
 * the downstream collector in PendingUploadCollector, which converts each non-null list with
 * toTempFileItems.
 */
package app.share.providers

import app.attachments.TempFileItem
import app.users.CommonUtils
import app.drafts.toTempFileItems
import app.files.UploadFileEntity

class PendingUploadJobFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<List<UploadFileEntity>?>
) : kotlinx.coroutines.flow.Flow<List<TempFileItem>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<TempFileItem>>) {
        upstream.collect(PendingUploadCollector(collector))
    }

    class PendingUploadCollector(
        private val upstream: kotlinx.coroutines.flow.FlowCollector<List<TempFileItem>>
    ) : kotlinx.coroutines.flow.FlowCollector<List<UploadFileEntity>?> {
        override suspend fun emit(value: List<UploadFileEntity>?) {
            // A null emission is dropped entirely rather than sent on as an empty list.
            value?.let { jobs ->
                upstream.emit(jobs.toTempFileItems())
            }
        }
    }
}
