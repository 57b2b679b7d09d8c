/*
 * Predicate that is true for channels with no unread messages.
 */
package home

import app.home.landing.UiRegularChannel

object FlagNegatingSelector : Function1<UiRegularChannel, Boolean> {

    override fun invoke(input: UiRegularChannel): Boolean {
        return !input.hasUnread
    }
}
