package keyboard

/** Calls back with the keyboard's visibility for as long as the fragment lives. */
typealias KeyboardVisibilityObserver = com.alrilia.core.util.KeyboardVisibilityCompat
