package app.callbacks

import app.editor.EditorConstants

/**
 * The editor's invisible marks and the top-level domains a link may end in, under the names the
 * block and link code use (the values are those of EditorConstants).
 */
object DomainLists {
    /** The invisible separator the editor puts around text; trimmed from every text item. */
    const val PUNCTUATION = EditorConstants.TEXT_DELIMITER_CHAR

    /** The line break that ends a paragraph; trimmed only at the end of a split range. */
    const val DOMAINS = EditorConstants.NEWLINE_CHAR

    /** Stands in the text where an image (a custom emoji) is drawn. */
    const val IMAGE_PLACEHOLDER = EditorConstants.OBJECT_REPLACEMENT

    /** Top-level domains that make a word a link. */
    val trustedDomains = EditorConstants.topLevelDomains
}
