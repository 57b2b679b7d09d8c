package messages

import app.entities.LinkPreviewEntity
import db.LinkPreviewDao

class LinkPreviewRepository(private val linkPreviewDao: LinkPreviewDao) {

    suspend fun insertLinkPreviews(
        messageIds: List<String>,
        previews: List<LinkPreviewEntity>
    ) {
        // Replaces the stored previews for these message ids through one DAO call.
        linkPreviewDao.deleteAndInsertLinkPreviews(messageIds, previews)
    }
}
