package app.feature.callbacks

/** The plain text an AccessibleSpan stands for: the href of its link data. */
object PlainTextExtractor {
    private const val HREF = "href"

    fun extract(span: AccessibleSpan): String = span.state[HREF].orEmpty()
}
