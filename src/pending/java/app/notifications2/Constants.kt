/*
 * Holds one shared value, a Kotlin Lazy wrapping an AdapterProvider instance.
 */
package app.notifications2

import app.auth.AdapterProvider

object Constants {
    val cache = lazy(AdapterProvider(5))

}
