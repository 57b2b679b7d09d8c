/*
 * Keeps pages that scroll off to the left in place and fades them out, by offsetting each one
 * against its own scroll; pages right of center stay untouched.
 */
package app.home.navigation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DrawerPageTransformer(
    private val viewPager: ViewPager2
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position <= 0f) {
            // With width 1000 and position -0.5, translationX is 500 and alpha is 0.5, which
            // cancels the pager's own shift.
            val translationX = (position * -viewPager.width)
            if (translationX < viewPager.width) {
                page.apply {
                    this.translationX = translationX
                    alpha = 1 - abs(position)
                }
            } else {
                // At position -1 or beyond, the offset would reach a full width, so translation is
                // reset to zero.
                page.translationX = 0f
            }
        }
    }
}
