/*
 * Declares the fields all four file preview item types share; implementations must stay in this
 * package.
 */
package app.preview

import app.attachment.MediaType

sealed interface FilePreviewItem {
    val id: String
    val messageId: String?
    val name: String
    val fileType: MediaType
    val ownerId: String?
    val path: String
    val virtualPosition: Int?
}
