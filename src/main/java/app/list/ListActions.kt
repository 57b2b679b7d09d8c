/*
 * Declares the callbacks a list screen offers for changing its title, rows, status text, footer
 * and scroll position.
 */
package app.list

interface ListActions {
    fun setTitle(title: String)

    fun scrollToBottom()

    fun dismiss()

    fun updateItem(channel: UiItem, refresh: Boolean)

    fun addItem(item: UiDirectChannel)

    fun setStatus(status: String, clearOldItems: Boolean)

    fun addFooter(footer: UiRegularChannel)

    fun clear()

    fun refresh()
}
