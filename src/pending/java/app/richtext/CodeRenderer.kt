/*
 * Code block renderer using only the shared start and end marker behavior.
 */
package app.richtext

import spans.CodeBlock

class CodeRenderer : MarkerSpanRenderer<CodeBlock>(CodeBlock::class.java)
