package app.feature.callbacks

/** Marks a span of message text as the app's own marker span, with no drawing of its own. */
interface SpanMarker
