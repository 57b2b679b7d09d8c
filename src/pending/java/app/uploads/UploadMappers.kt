package app.uploads

import app.attachment2.AttachmentItem
import app.attachments.TempFileItem
import app.users.CommonUtils

/** The pending uploads as file items of the message being written. */
fun List<AttachmentItem>.toUiModels(): ArrayList<TempFileItem> = with(CommonUtils) { this@toUiModels.toUiModels() }
