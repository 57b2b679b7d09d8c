/*
 * Copies the given text to the clipboard through the fragment's copy helper.
 */
package app.threads.di

import com.alrilia.feature.threads.ui.ThreadsFragment

class CopyTextLambda(private val fragment: ThreadsFragment) : (CharSequence) -> Unit {
  override fun invoke(text: CharSequence) {
    fragment.copyPasteTextHelper.copyToClipboard(text)
  }
}
