/*
 * Filters the emoji search dialog's list as the user types. After each text change it scans the
 * fragment's full emoji list and submits the matches to the fragment's adapter. Because every scan
 * starts from the full list, deleting characters widens the results again.
 */
package emoji

import android.text.Editable
import android.text.TextWatcher
import com.alrilia.feature.emoji.Emoji
import com.alrilia.feature.emoji.EmojiSearchDialogFragment

class EmojiSearchWatcher(private val fragment: EmojiSearchDialogFragment) : TextWatcher {

    override fun afterTextChanged(sequence: Editable?) {
        val s = sequence.toString()
        val adapter = fragment.adapter
        val emojis = fragment.emojis
        val m: MutableList<Emoji> = ArrayList()
        val iterator: Iterator<Emoji> = emojis.iterator()
        // Keeps the emojis whose alias or one of whose tags matches the typed text
        while (iterator.hasNext()) {
            val element = iterator.next()
            val keywords = element.tags + element.alias
            val matched = keywords.any {
                // Case-sensitive substring test: typing smi matches the alias smile, and empty
                // text matches every emoji, since each one has an alias.
                it.contains(s, false)
            }
            if (matched) {
                m.add(element)
            }
        }
        adapter.submitList(m)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
