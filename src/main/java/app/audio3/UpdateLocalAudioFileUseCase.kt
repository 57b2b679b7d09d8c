package app.audio3

import app.feature.handlers.Either
import app.interactor.UseCase
import audio.AudioFile
import com.alrilia.core.exception.Failure
import app.database.dao.FilesDao

/**
 * Bumps the stored file's audio version by the audio's id and always returns Success.
 */
class UpdateLocalAudioFileUseCase(
    private val filesDao: FilesDao
) : UseCase<Unit, AudioFile>() {
    override suspend fun execute(params: AudioFile): Either<Failure, Unit> {

        filesDao.updateAudioItem(params.id)
        return Either.Success(Unit)
    }
}
