package app.callbacks

/**
 * A text format the editor toolbar can apply; the editor's format enums implement it.
 */
interface TextFormat
