package app.text

/**
 * Marker interface for the app's own span types.
 */
interface SpanTag
