/*
 * Declares one callback, onHomeReselected, for implementers to handle home reselection.
 */
package app.home.navigation

interface HomeNavigationCallback {
    fun onHomeReselected()
}
