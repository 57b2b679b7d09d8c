/*
 * Builds an int table keyed by Layout.Alignment ordinal once, when the object loads; unmapped
 * alignments read 0, and a missing constant is skipped rather than failing initialization.
 */
package app.ui.text

import android.text.Layout

public object LayoutAlignmentMap {
  // Maps Layout.Alignment ordinals to switch cases: ALIGN_NORMAL -> 1, ALIGN_CENTER -> 2
  @JvmField
  public val switchMap: IntArray = IntArray(Layout.Alignment.values().size).also {
    try {
      it[Layout.Alignment.ALIGN_NORMAL.ordinal] = 1
    } catch (e: NoSuchFieldError) {
    }
    try {
      it[Layout.Alignment.ALIGN_CENTER.ordinal] = 2
    } catch (e: NoSuchFieldError) {
    }
  }
}
