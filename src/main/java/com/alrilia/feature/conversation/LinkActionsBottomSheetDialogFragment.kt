/*
 * Shows a bottom sheet of actions for one link from its arguments: open it in a browser, copy it,
 * or share it. The clipboard helper is injected in onAttach, before the view is built.
 * onViewCreated then reads the URL, shows a toast and dismisses when the URL is missing or empty,
 * and wires each button. The browser and copy buttons dismiss the sheet after acting.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.ui.binding.LinkActionsBinding
import app.richtext2.ClipboardHelper
import links.toValidUrl
import app.channels.openUrlInBrowser
import app.conversation.messages.LinkShareOrItemClickListener

class LinkActionsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<LinkActionsBinding>() {
    /**
     * component.inject sets this in onAttach, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var injector: ClipboardHelper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This key must match the one newInstance writes.
        val link = requireArguments().getString("arg_url")
        if (link.isNullOrEmpty()) {
            Toast.makeText(context, R.string.url_invalid_message, Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }
        // A link that already passes URLUtil.isValidUrl is kept as is; otherwise toValidUrl is
        // applied. The browser button appears only if the result passes the same check.
        val validUrl = if (URLUtil.isValidUrl(link)) link else link.toValidUrl()
        binding.run {
            txtShare.text = link
            btnOpenInBrowser.isVisible = URLUtil.isValidUrl(validUrl)
            btnOpenInBrowser.setOnClickListener {
                openUrlInBrowser(validUrl)
                dismiss()
            }
            btnCopyLink.setOnClickListener {
                // Copies the link as received, not validUrl.
                injector.copyToClipboard(link)
                dismiss()
            }
            btnShare.setOnClickListener(LinkShareOrItemClickListener(this@LinkActionsBottomSheetDialogFragment, 0, link))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LinkActionsBinding {
        return LinkActionsBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    companion object {
        /** A sheet of actions for the given link, which it reads back from its arguments. */
        fun newInstance(url: String) = LinkActionsBottomSheetDialogFragment().apply {
            arguments = Bundle().apply { putString("arg_url", url) }
        }
    }
}
