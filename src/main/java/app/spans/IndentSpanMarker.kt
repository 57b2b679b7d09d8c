package app.spans

/**
 * Marks a top-level section span of the editor; the text is cut into blocks along these spans.
 */
interface IndentSpanMarker
