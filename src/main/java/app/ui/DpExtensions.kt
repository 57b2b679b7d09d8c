package app.ui

/** This many dp in pixels, from the system's display metrics. */
fun Int.dpToPxFromSystem(): Int = dpToPxFromSystem(this)
