/*
 * Keeps a ViewPager2 page that scrolls off to the left in place and fades it out, while pages at
 * positive positions are left unchanged.
 */
package app.home.navigation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class SlideFadeTransformer(private val viewPager: ViewPager2) : ViewPager2.PageTransformer {
    override fun transformPage(
        page: View,
        position: Float,
    ) {
        if (position > 0) return
        val pageWidth = -viewPager.width.toFloat()
        val roundedPosition = position
        // For example, with width 1000 and position -0.5, the translation of 500 cancels the slide
        // and alpha becomes 0.5.
        val pageTranslationX = roundedPosition * pageWidth
        if (pageTranslationX > pageWidth) {
            page.translationX = pageTranslationX
            page.alpha = 1f - abs(roundedPosition)
        } else {
            page.translationX = 0f
        }
    }
}
