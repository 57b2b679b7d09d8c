package conversation.integrations

/**
 * Callback interface for handling clicks on shortcut items.
 */
interface ShortcutClickListener {
    /**
     * shortcutName comes from ShortcutItem.name, which may be null.
     */
    fun onShortcutClick(
        appId: String,
        shortcutName: String?,
    )
}
