/*
 * Applies a link-preview event to local storage. For the added flag, each preview's files are
 * inserted, then the previews go to deleteAndInsertLinkPreviews with the event's message id. Any
 * other type deletes previews by that message id.
 */
package app.events.usecase

import app.database.dao.FilesDao
import app.events.EventFlag
import app.link_preview.LinkPreviewRepository
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.events.events.LinkPreviewEvent
import mapper.RemoteFileMapper
import result.Result

class LinkPreviewFilesUseCase(
    private val linkPreviewRepository: LinkPreviewRepository,
    private val filesDao: FilesDao
) : UseCase<Unit, LinkPreviewEvent>() {
    override suspend fun execute(params: LinkPreviewEvent): Result<Failure, Unit> {
        if (params.type == EventFlag.LINK_PREVIEWS_ADDED.value) {
            val messagesToClear = listOf(params.mId)
            // insertFiles runs inside map, once per preview, so every file row is written before
            // the preview rows; a preview without files passes an empty array.
            val previews = params.linkPreviews.map {
                val files = it.files.map { file ->
                    RemoteFileMapper.toFileEntity(file, it.messageId, params.workspaceId, it.channelId)
                }.toTypedArray()
                filesDao.insertFiles(files)
                it.toEntity(params.mId, params.workspaceId, params.cId, it.messageId, it.channelId)
            }
            linkPreviewRepository.linkPreviewDao.deleteAndInsertLinkPreviews(messagesToClear, previews)
        } else {
            linkPreviewRepository.linkPreviewDao.deleteLinkPreviewsByMessageId(params.mId)
        }
        return Result.Success(Unit)
    }
}
