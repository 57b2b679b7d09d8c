package app.theme

import k.g_2

fun setTheme(theme: ThemeMode) {
    // Each mode passes its own fixed value, so changing a value changes the applied theme.
    when (theme) {
        ThemeMode.DAY -> g_2.x(1)
        ThemeMode.NIGHT -> g_2.x(2)
        ThemeMode.SYSTEM -> g_2.x(-1)
    }
}
