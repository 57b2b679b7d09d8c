/*
 * Callback for a shortcut row click, given the item's appId and name.
 */
package commands.model

fun interface ShortcutListener {

    fun onShortcutClick(appId: String?, name: String?)
}
