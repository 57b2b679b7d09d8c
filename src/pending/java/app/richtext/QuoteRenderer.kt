/*
 * Quote block renderer using only the shared start and end marker behavior.
 */
package app.richtext

import spans.QuoteBlock

class QuoteRenderer : MarkerSpanRenderer<QuoteBlock>(QuoteBlock::class.java)
