package app.text

/**
 * Marker interface.
 */
interface InlineMarker
