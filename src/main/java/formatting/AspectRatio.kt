package formatting

/** The ratio as a layout's dimension ratio takes it, e.g. 0.75 gives "0.75". */
fun formatRatio(ratio: Float): String = ratio.toString()
