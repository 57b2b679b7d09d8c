package app.callbacks

/**
 * The HTML attributes a span carries (name to value), written back when the text is serialized.
 */
class Attributes : LinkedHashMap<String, String>()
