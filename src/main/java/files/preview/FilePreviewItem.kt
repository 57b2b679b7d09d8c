/*
 * A sealed set of preview item kinds, so a when over them can be exhaustive without an else
 * branch.
 */
package files.preview

import app.activity.launchers.MimeType

sealed interface FilePreviewItem {
    val id: String
    val messageId: String?
    val name: String
    val fileType: MimeType
    val ownerId: String?
    val virtualPosition: Int?
    val path: String
}
