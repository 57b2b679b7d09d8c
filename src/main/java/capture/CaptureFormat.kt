package capture

/** The size, in pixels, the screen is captured at. */
data class CaptureFormat(val width: Int, val height: Int)
