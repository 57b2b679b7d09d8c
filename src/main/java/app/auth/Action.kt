/*
 * A fun interface, so a lambda can stand in for perform.
 */
package app.auth

fun interface Action {
    fun perform()
}
