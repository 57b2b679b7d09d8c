/*
 * Carries the InlineMarker and SpanMarker types and has no members.
 */
package app.text

import app.feature.callbacks.SpanMarker

class SpanMarkerImpl : InlineMarker, SpanMarker {

}
