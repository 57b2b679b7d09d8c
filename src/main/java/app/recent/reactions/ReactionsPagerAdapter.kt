package app.recent.reactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.emoji.picker.EmojiPage
import binding.PopupSkinToneBinding
import com.alrilia.R
import com.alrilia.feature.emoji.Emoji

/** The page name: "<category>/<index>". */
val EmojiPage.name: String get() = id

/**
 * The pages of the emoji picker; each page shows its emojis in a grid of seven columns. A long
 * click on an emoji with skin tones opens the skin tone picker when skinTonePickerEnabled is set.
 */
class ReactionsPagerAdapter(
    val groups: List<EmojiPage>,
    private val skinTonePickerEnabled: Boolean,
) : PagerAdapter() {

    /** Gets every picked emoji; with none set, a click does nothing. */
    var onEmojiClick: ((Emoji) -> Unit)? = null

    override fun getCount(): Int = groups.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = RecyclerView(container.context)
        page.layoutManager = GridLayoutManager(container.context, COLUMNS)
        page.adapter = PageAdapter(groups[position].emojis)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Shows the emoji with the given tone modifier (the variation at index, or the plain emoji for
     * -1); a click picks that variant.
     */
    fun bindSkinToneView(view: TextView, emoji: Emoji, modifier: String, index: Int, popupWindow: PopupWindow) {
        val variant = if (index < 0) emoji.emoji else emoji.skin_variations.getOrNull(index)?.emoji ?: (emoji.emoji + modifier)
        view.text = variant
        view.setOnClickListener {
            popupWindow.dismiss()
            onEmojiClick?.invoke(emoji.copy(emoji = variant, chosenSkinTone = modifier))
        }
    }

    // Opens the skin tone picker below the view, then shows the emoji's alias as a toast.
    private fun showSkinTonePicker(view: View, emoji: Emoji): Boolean {
        if (!emoji.skin_tones || !skinTonePickerEnabled) return false
        val root = LayoutInflater.from(view.context).inflate(R.layout.popup_skin_tone_picker, null, false) as LinearLayout
        val binding = PopupSkinToneBinding(root, root.requireViewById<TextView>(R.id.etvDark), root.requireViewById<TextView>(R.id.etvLight),
            root.requireViewById<TextView>(R.id.etvMedium), root.requireViewById<TextView>(R.id.etvMediumDark),
            root.requireViewById<TextView>(R.id.etvMediumLight), root.requireViewById<TextView>(R.id.etvNoTone))
        // true makes the popup focusable.
        val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        bindSkinToneView(binding.etvNoTone, emoji, "", -1, popupWindow)
        bindSkinToneView(binding.etvLight, emoji, "\uD83C\uDFFB", 0, popupWindow)
        bindSkinToneView(binding.etvMediumLight, emoji, "\uD83C\uDFFC", 1, popupWindow)
        bindSkinToneView(binding.etvMedium, emoji, "\uD83C\uDFFD", 2, popupWindow)
        bindSkinToneView(binding.etvMediumDark, emoji, "\uD83C\uDFFE", 3, popupWindow)
        bindSkinToneView(binding.etvDark, emoji, "\uD83C\uDFFF", 4, popupWindow)
        // Posted so the text views are measured before their widths are summed.
        binding.etvDark.post {
            val width = listOf(binding.etvDark, binding.etvNoTone, binding.etvLight, binding.etvMediumLight,
                binding.etvMedium, binding.etvMediumDark).sumOf { it.measuredWidth }
            val contentView = popupWindow.contentView
            val layoutParams = contentView?.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                contentView.layoutParams = layoutParams
            }
        }
        popupWindow.elevation = 16.0f
        popupWindow.showAsDropDown(view)
        Toast.makeText(view.context, ":" + emoji.alias + ":", Toast.LENGTH_SHORT).show()
        return true
    }

    private inner class PageAdapter(private val emojis: List<Emoji>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = emojis.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.emoji_list_item, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = emojis[position]
            val view = holder.itemView as TextView
            view.text = emoji.emoji
            view.setOnClickListener { onEmojiClick?.invoke(emoji) }
            view.setOnLongClickListener { showSkinTonePicker(it, emoji) }
        }
    }

    companion object {
        /** A page holds at most 21 emojis: three rows of seven. */
        private const val COLUMNS = 7
    }
}
