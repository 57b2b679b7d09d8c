/*
 * Wraps the link preview DAO so that the previews of the given messages are replaced through one
 * suspend call.
 */
package messages

import app.entity.LinkPreviewEntity
import app.database.dao.LinkPreviewDao

class LinkPreviewRepository(val linkPreviewDao: LinkPreviewDao) {

    suspend fun insertLinkPreviews(
        messageIds: List<String>,
        previews: List<LinkPreviewEntity>
    ) {
        linkPreviewDao.deleteAndInsertLinkPreviews(messageIds, previews)
    }
}
