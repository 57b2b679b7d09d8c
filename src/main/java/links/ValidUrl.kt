package links

/**
 * A link without an http or https scheme gets https:// in front; one that has a scheme is kept.
 */
fun String.toValidUrl(): String =
    if (startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)) this else "https://$this"
