/*
 * Holds the link preview DAO for callers and adds no behavior.
 */
package app.link_preview

import app.database.dao.LinkPreviewDao

class LinkPreviewRepository(
    val linkPreviewDao: LinkPreviewDao
)
