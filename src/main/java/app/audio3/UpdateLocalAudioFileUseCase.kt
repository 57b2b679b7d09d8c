package app.audio3

import app.feature.handlers.Either
import app.interactor.UseCase
import audio.AudioFile
import com.alrilia.core.exception.Failure
import app.database.dao.FilesDao as FileDao

/**
 * Looks up the stored file by the audio's audioId and always returns Success.
 */
class UpdateLocalAudioFileUseCase(
    private val filesDao: FileDao
) : UseCase<Unit, AudioFile>() {
    override suspend fun execute(params: AudioFile): Either<Failure, Unit> {

        filesDao.findFileById(params.id)
        return Either.Success(Unit)
    }
}
