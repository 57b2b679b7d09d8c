/*
 * Backs a ViewPager2 with a stack of pages held in slides, and turns each SlideType into its
 * fragment with the slide's values packed into a Bundle. Each item id is the slide's hashCode, so
 * getItemId and containsItem must agree for the adapter to match kept fragments to current slides.
 * insertSlide cuts the stack at a position and appends the new slide unless an equal one remains,
 * then sends notify calls so the pager updates. Fragments live in the host fragment's child
 * manager, tied to its view lifecycle.
 */
package app.home.navigation

import androidx.core.os.bundleOf
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.newmessage.NewMessageFragment
import com.alrilia.feature.threads.ui.ThreadsFragment
import kotlin.math.min

class ScreenSlidePagerAdapter(
    fragment: HorizontalNavigationFragment,
) : FragmentStateAdapter(
    fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle
) {

    private val pageDelayMillis = 300L

    /**
     * Pages in display order, starting with Home alone. Because ids come from these values'
     * hashCode, equal data-class slides share an id.
     */
    var slides: MutableList<SlideType> = mutableListOf(SlideType.Home)

    private var stableIdSeed = 0L

    /**
     * Checks ids the same way getItemId makes them, and the adapter drops kept fragments whose id
     * matches no current slide.
     */
    override fun containsItem(itemId: Long): Boolean {
        return slides.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // The when covers the sealed SlideType, so every new subtype needs a branch here.
        return when (val slide = slides[position]) {
            is SlideType.Home -> BottomNavigationFragment()
            is SlideType.NewMessage ->
                NewMessageFragment().apply {
                    arguments = bundleOf("DRAFT_ITEM_ARGUMENT" to slide.draftMessageItem)
                }

            is SlideType.Channel -> ChannelMessagesFragment().apply {
                arguments =
                    bundleOf(
                        "CHANNEL_ID_ARGUMENT" to slide.channelId,
                        "SHOULD_REFRESH_INITIALLY" to slide.shouldRefreshInitially,
                        "SCHEDULED_MESSAGE_ID" to slide.scheduledMessageId,
                    )
            }

            is SlideType.DraftsAndScheduled -> DraftsAndScheduledFragment().apply {

                arguments =
                    bundleOf(
                        "TAB POSITION" to slide.tabPosition
                    )
            }

            is SlideType.Threads -> ThreadsFragment()

            is SlideType.MessageDetails ->
                MessageDetailsFragment.newInstance(
                    slide.messageId,
                    slide.channelId,
                    slide.selectedMessageId,
                    slide.replyInThread,
                )
        }
    }

    override fun getItemCount(): Int {
        return slides.size
    }

    override fun getItemId(position: Int): Long {
        return slides[position].hashCode().toLong()
    }

    // Drops every slide from [position] on and puts [slide] there.
    fun insertSlide(slide: SlideType, position: Int) {
        // Positions past the end clamp to the size: with three slides, position 5 gives target 3
        // and count 0.
        val target = min(position, slides.size)
        val count = slides.size - target

        // Keeps the slides before target and appends slide only if no equal slide is among them,
        // with value equality for data classes.
        slides = slides.subList(0, target).apply { if (!contains(slide)) add(slide) }

        when (count.compareTo(0)) {
            -1 -> notifyItemRangeInserted(target, 1)
            // When appending at the end, one item is inserted if the slide was added and none if
            // an equal slide already existed.
            0 -> notifyItemRangeInserted(target, slides.size - target)
            // For example, with three slides and an insert at 1, count is 2: slide 2 is removed
            // and slide 1 rebinds. When the slide was not added, slide 1 is removed as well.
            1 -> {
                notifyItemRangeRemoved(slides.size, target + count - slides.size)
                if (slides.size > target) notifyItemChanged(target)
            }
        }
    }

    /**
     * getOrNull makes an out-of-range position return false instead of throwing.
     */
    fun isChannelAtPosition(position: Int, channelId: String): Boolean {
        return slides.getOrNull(position)?.let {
            it is SlideType.Channel && it.channelId == channelId
        } ?: false
    }

    /**
     * Each subtype maps to one fragment in createFragment, and the data subtypes carry that
     * fragment's arguments; their value equality drives both deduplication and item ids.
     */
    sealed class SlideType {

        object Home : SlideType()

        object Threads : SlideType()

        /**
         * Two Channel slides with the same channelId but a different shouldRefreshInitially are
         * unequal, so insertSlide does not treat either as a duplicate.
         */
        data class Channel(
            val channelId: String,
            val shouldRefreshInitially: Boolean,
            val scheduledMessageId: String?,
        ) : SlideType()

        data class NewMessage(
            val draftMessageItem: DraftMessageItem?
        ) : SlideType()

        data class DraftsAndScheduled(
            val tabPosition: Int,
        ) : SlideType()

        data class MessageDetails(
            val channelId: String,
            val messageId: String,
            val selectedMessageId: String?,
            val replyInThread: Boolean,
        ) : SlideType()
    }
}
