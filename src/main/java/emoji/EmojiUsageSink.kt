/*
 * Callback reporting a used emoji with optional survey and question ids.
 */
package emoji

import com.alrilia.feature.emoji.Emoji

interface EmojiUsageSink {
    fun onEmojiUsed(surveyId: String?, item: Emoji, questionId: String?)
}
