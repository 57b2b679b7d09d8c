/*
 * Turns each emitted reply count into refresh snackbar state: a positive count shows a plural
 * message, zero dismisses and drops the snackbar, and -1 shows a generic new-replies text.
 */
package com.alrilia.feature.threads.ui

import com.alrilia.R
import kotlinx.coroutines.flow.FlowCollector

public class ReplyCountSnackbarCollector(
  private val `$fragment`: ThreadsFragment,
) : FlowCollector<Int> {
  public override suspend fun emit(value: Int) {
      `$fragment`.showRefreshSnackbar()
      // For value 3, getQuantityString picks the plural form for 3 and formats 3 into it.
      if (value > 0) {
         val resources = `$fragment`.resources;
          val inflate = resources.getQuantityString(R.plurals.new_message_reply, value, value);
          `$fragment`.showRefreshSnackbar()
          `$fragment`.refreshSnackbar?.setText(inflate)
          `$fragment`.refreshSnackbar?.show()
      } else if (value == 0) {
          `$fragment`.refreshSnackbar?.dismiss()
          `$fragment`.refreshSnackbar = null
      } else if (value == -1) {
         val invokeString = `$fragment`.getString(R.string.threads_you_have_new_replies)
          `$fragment`.showRefreshSnackbar()
          `$fragment`.refreshSnackbar?.setText(invokeString)
          `$fragment`.refreshSnackbar?.show()
      }
  }
}
