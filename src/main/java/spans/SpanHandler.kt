package spans

/** The editor's element spans (see app.formatting.SpanHandler). */
typealias SpanHandler = app.formatting.SpanHandler
