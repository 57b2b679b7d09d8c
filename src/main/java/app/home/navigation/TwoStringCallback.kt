/*
 * Declares a callback that receives one required string and one optional string.
 */
package app.home.navigation

interface TwoStringCallback {
    fun onSelection(first: String, second: String?)
}
