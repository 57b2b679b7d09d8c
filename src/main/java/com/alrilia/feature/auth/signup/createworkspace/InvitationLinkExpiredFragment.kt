/*
 * Shows the "invitation link expired" screen. createBinding inflates the layout, checks that every
 * expected child view is present, and keeps only the description TextView. onViewCreated then
 * fills that TextView with the description followed by a tinted login prompt, and a tap goes back
 * to the previous screen. onViewCreated reads binding with !!, so it relies on the binding already
 * being created.
 */
package com.alrilia.feature.auth.signup.createworkspace

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.fragment.findNavController

import app.insets.setDebouncedClickListener

import app.binding.TextRootBinding

import com.alrilia.R
import com.alrilia.core.platform.BaseFragment

import androidx.core.content.ContextCompat

class InvitationLinkExpiredFragment : BaseFragment<TextRootBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            val text = SpannableStringBuilder()
                .append(getString(R.string.auth_email_invite_link_expired_description))
                .append(" ")
            // The span only sets the text colour. The click handling comes from the listener on
            // the whole TextView further down.
            val linkSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textLink))
            // start is taken after the description and the space, so the span covers only the
            // login text. For example, a 20-character description gives start = 21.
            val start = text.length
            text.append(getString(R.string.auth_email_invite_link_expired_login))
            // With INCLUSIVE_EXCLUSIVE, text inserted at start would take the link colour, but
            // text appended after the end would not.
            text.setSpan(linkSpan, start, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text = text
            // The listener covers the whole TextView, so a tap anywhere on the description, not
            // only on the coloured part, pops the back stack.
            textView.setDebouncedClickListener {
                findNavController().popBackStack()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TextRootBinding {
        val view = inflater.inflate(R.layout.fragment_invitation_link_expired, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.guideline_horizontal_10
        // Each lookup runs only if the previous view was found. The views checked before the
        // description are only verified, and none is kept in the binding.
        if (ViewBindings.findChildViewById(view, R.id.guideline_horizontal_10) as Guideline? != null) {
            id = R.id.ivLogo
            if (ViewBindings.findChildViewById(view, R.id.ivLogo) as ImageView? != null) {
                id = R.id.ivPoweredBy
                if (ViewBindings.findChildViewById(view, R.id.ivPoweredBy) as ImageView? != null) {
                    id = R.id.ivWarning
                    if (ViewBindings.findChildViewById(view, R.id.ivWarning) as ImageView? != null) {
                        id = R.id.tvLinkExpired
                        if (ViewBindings.findChildViewById(view, R.id.tvLinkExpired) as TextView? != null) {
                            id = R.id.tvLinkExpiredDescription
                            val textView = ViewBindings.findChildViewById(view, R.id.tvLinkExpiredDescription) as TextView?
                            if (textView != null) {
                                // The cast assumes the layout's root is a ConstraintLayout and
                                // throws ClassCastException if it is not.
                                return TextRootBinding(view as ConstraintLayout, textView)
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the first view not found, because each step sets id before its
        // lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
