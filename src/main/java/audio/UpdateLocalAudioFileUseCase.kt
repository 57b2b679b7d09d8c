/*
 * For a media item, queries the files DAO for the files of the message with the item's id, then
 * returns success carrying no value.
 */
package audio

import app.database.dao.FilesDao
import app.conversation.MediaItem
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class UpdateLocalAudioFileUseCase(
    private val filesDao: FilesDao
) : UseCase<Unit, MediaItem>() {

    override suspend fun execute(params: MediaItem): Result<Failure, Unit> {
        filesDao.getFilesForMessage(params.id)
        return Result.Success(Unit)
    }
}
