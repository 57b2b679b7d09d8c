/*
 * Calls navigateTo(1) on the fragment's navigator when invoked, and does nothing if the navigator
 * is null.
 */
package app.newmessage.ui

import com.alrilia.feature.newmessage.NewMessageFragment

class NewMessageHomeTabAction(private val fragment: NewMessageFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator?.navigateTo(1)
    }
}
