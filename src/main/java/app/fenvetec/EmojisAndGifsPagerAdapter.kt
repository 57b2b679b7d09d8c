package app.fenvetec

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment

/**
 * ViewPager2 adapter for EmojisAndGifs screen
 */

class EmojisAndGifsPagerAdapter(fragment: EmojisAndGifsFragment) : FragmentStateAdapter(fragment) {

	/**
	 * Only two pages exist; createFragment treats every position but 0 as GIFs, so a third page
	 * would also show GIFs.
	 */
	override fun getItemCount(): Int = 2

	// Page 0 is the emoji picker, every other page shows GIFs.
	override fun createFragment(position: Int): Fragment =
		if (position == 0) EmojiPickerDialogFragment() else GifsFragment()
}
