package app.saveditems

import app.callback.CustomEmojiUi

/** The address of a custom status emoji's image. */
internal val CustomEmojiUi.url: String get() = image

/** The address a saved file opens at: its path, or empty text when it has none. */
internal val SavedFileItem.link: String get() = path.orEmpty()
