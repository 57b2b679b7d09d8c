/*
 * Marker type that combines the block-span and indent-marker roles and carries no state.
 */
package app.richtext2

import app.spans.IndentSpanMarker

internal class MentionSpanMarker : MarkdownBlockSpan, IndentSpanMarker
