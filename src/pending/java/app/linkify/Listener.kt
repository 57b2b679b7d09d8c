/*
 * Requires a settings entry and a way to attach a Node.
 */
package app.linkify

import w.SettingsGroup

interface Listener {
    val settings: SettingsGroup.Entry

    fun attachNode(node: Node)
}
