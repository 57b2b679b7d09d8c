package screenshare

/** The size a shared screen is captured at. */
data class ScreenCaptureOptions(val width: Int, val height: Int)
