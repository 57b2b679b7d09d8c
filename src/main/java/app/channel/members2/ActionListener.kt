/*
 * Callback contract reporting a selected item as a string value.
 */
package app.channel.members2

interface ActionListener {
    fun onItemSelected(str: String)
}
