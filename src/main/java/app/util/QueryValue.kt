package app.util

import java.net.URLEncoder

/** The value form-encoded as UTF-8, as the sign-in URLs carry their other parameters. */
fun String.toQueryValue(): String = URLEncoder.encode(this, "UTF-8")
