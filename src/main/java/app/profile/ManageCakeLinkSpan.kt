/*
 * Defines a clickable text span that, when tapped, starts ManageCakeWebViewActivity with
 * ManageCakeWebViewIntent.Account under the "manage_cake_arg" extra. It draws as link text in the
 * hyperlink color, with no underline and an optional typeface.
 */
package app.profile

import android.content.Intent
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alrilia.R
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewIntent

class ManageCakeLinkSpan(private val fragment: EditUserProfileDialogFragment, private val typeface: Typeface?): ClickableSpan() {
    override fun onClick(widget: View) {
        // requireContext throws if the fragment is detached when the click arrives.
        val context = fragment.requireContext()
        val intent = Intent(context, ManageCakeWebViewActivity::class.java)
        intent.putExtra("manage_cake_arg", ManageCakeWebViewIntent.Account)
        fragment.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base drawing is not called, so its underline and link color never apply.
        ds.isUnderlineText = false
        fragment.requireContext().also { context ->
            ds.color = ContextCompat.getColor(context, R.color.textColorHyperlink)
        }
        // A null typeface leaves the paint's current typeface in place.
        typeface?.let { ds.typeface = it }
    }
}
