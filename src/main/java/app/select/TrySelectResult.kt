package app.select

/**
 * Select outcomes; ordinals 0 to 3 match trySelectInternal's integer codes.
 */
internal enum class TrySelectResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
