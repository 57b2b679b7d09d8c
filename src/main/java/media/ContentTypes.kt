package media

import message.ui.ContentType

/** Whether the content is an image, which opens in the in-app preview. */
fun isImage(type: ContentType): Boolean = type == ContentType.IMAGE
