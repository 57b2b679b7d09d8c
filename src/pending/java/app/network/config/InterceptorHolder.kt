/*
 * Base class that gives each subclass a mutable list of GestureRule entries.
 */
package app.network.config

import app.gesture.GestureRule

abstract class InterceptorHolder {
    val interceptors = ArrayList<GestureRule>()
}
