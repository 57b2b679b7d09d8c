/*
 * Handles a file-deleted event by removing the previews stored for that file id inside a Room
 * transaction, then returns success.
 */
package app.events.usecase

import androidx.room.withTransaction
import app.feature.handlers.Either
import app.files2.FilePreviewRepository
import app.interactor.UseCase
import app.users.CommonUtils
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.events.events.FileDeleted

class FileDeletedUseCase(
    private val db: AlriliaDatabase,
    private val filePreviewRepository: FilePreviewRepository,
) : UseCase<Unit, FileDeleted>() {

    override suspend fun execute(params: FileDeleted): Either<Failure, Unit> {
        // withTransaction commits the preview deletion as one unit and rolls it back if the block
        // throws.
        db.withTransaction {
            filePreviewRepository.deleteFilePreviews(CommonUtils.singletonList(params.fileId))
        }
        return Either.Success(Unit)
    }
}
