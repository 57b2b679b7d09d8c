/*
 * A single-method functional interface, so a refresh callback can be written as a lambda.
 */
package app.profile

fun interface ProfileRefreshListener {
    fun onRefresh()
}
