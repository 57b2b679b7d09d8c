/*
 * A no-argument function that passes its fragment to MessageDetailsFragment.updateTopVisibleFlag
 * when invoked.
 */
package com.alrilia.feature.conversation

class MessageDetailsCallback(private val fragment: MessageDetailsFragment) :  () -> Unit {
    override fun invoke() {
        MessageDetailsFragment.updateTopVisibleFlag(fragment)
    }
}
