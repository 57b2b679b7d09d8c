/*
 * Pointer input host contract that also exposes a fragment manager.
 */
package app.ui.pointer

import androidx.fragment.app.b0_2

interface PointerInputHost : f0.b_2.b_3 {
  val fragmentManager : b0_2
}
