@file:JvmName("ThemeHelper")

package app.theme

import androidx.appcompat.app.AppCompatDelegate

fun setTheme(theme: ThemeMode) {
    // Each mode passes its own fixed value, so changing a value changes the applied theme.
    when (theme) {
        ThemeMode.DAY -> AppCompatDelegate.setDefaultNightMode(1)
        ThemeMode.NIGHT -> AppCompatDelegate.setDefaultNightMode(2)
        ThemeMode.SYSTEM -> AppCompatDelegate.setDefaultNightMode(-1)
    }
}
