/*
 * Function object that returns a channel's mentions count, usable as a selector.
 */
package home

import app.home.landing.UiRegularChannel

object ValueSelector : Function1<UiRegularChannel, Int> {

    override fun invoke(input: UiRegularChannel): Int {
        return input.mentionsCount
    }
}
