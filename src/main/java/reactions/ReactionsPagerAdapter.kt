/*
 * Supplies one UsersReactionFragment per reaction item to a ViewPager2, passing the message id,
 * that item's emoji alias and all emoji codes as fragment arguments. Callers fill the public lists
 * before the pager requests pages, and each created fragment is remembered by position so a live
 * one can be looked up later.
 */
package reactions

import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.reactions.ReactionItem
import com.alrilia.feature.reactions.UsersReactionFragment

class ReactionsPagerAdapter(
    fragment: Fragment,
    private val messageId: String,
) : FragmentStateAdapter(fragment) {

    val reactionItems: ArrayList<ReactionItem> = arrayListOf()
    val allEmojiCodes: ArrayList<String> = arrayListOf()

    private val fragments = SparseArray<UsersReactionFragment>()

    /**
     * The page count follows this list, so edits to it must be followed by an adapter notify call
     * to reach the pager.
     */
    override fun getItemCount(): Int = reactionItems.size

    override fun createFragment(position: Int): Fragment {
        val reactionItem = reactionItems[position]
        // The ReactionsAll item yields a null emoji code, which the fragment receives as that
        // argument's value.
        val emojiCode = when (reactionItem) {
            is ReactionItem.ReactionsAll -> null
            is ReactionItem.ReactionMemberCount -> reactionItem.emoji.alias
        }

        val fragment = UsersReactionFragment()
        fragment.arguments = bundleOf(
            "arg_message_id" to messageId,
            "arg_emoji_code" to emojiCode,
            "arg_all_emoji_codes" to allEmojiCodes,
        )
        fragments.put(position, fragment)
        return fragment
    }

    fun getExistingFragment(position: Int): UsersReactionFragment? {
        val fragment = fragments[position] ?: return null
        // A remembered fragment whose view is not created or already destroyed counts as absent,
        // so callers get null instead of a fragment without a view.
        if (fragment.view == null) return null
        return fragment
    }
}
