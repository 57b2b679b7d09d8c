/*
 * Declares a single-method callback that takes no arguments and returns nothing.
 */
package app.home.navigation

interface Action {
    fun run()
}
