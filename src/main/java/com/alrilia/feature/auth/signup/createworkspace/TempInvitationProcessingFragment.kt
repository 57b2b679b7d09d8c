/*
 * Shows the "invitation processing" screen, whose button offers a chooser of email apps.
 * createBinding inflates the layout, checks for the required views in order and fails with the
 * first missing view's resource name. The button is the only view kept in the binding.
 * onViewCreated attaches the button handler through binding!!, so the binding must already exist.
 */
package com.alrilia.feature.auth.signup.createworkspace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import app.binding.ButtonProgressBinding

import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.WarningContainerView

class TempInvitationProcessingFragment : BaseFragment<ButtonProgressBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            progress.setButtonClickListener {
                // The inner intent asks for an app's main entry with CATEGORY_APP_EMAIL, and the
                // chooser has a null title.
                startActivity(Intent.createChooser(Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                }, null))
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonProgressBinding {
        val view = inflater.inflate(R.layout.fragment_temp_invitation_processing, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.btnOpenEmailApp
        // The button is looked up first and kept, because it is the only view the binding holds.
        // The others are checked for presence only.
        val progress = ViewBindings.findChildViewById(view, R.id.btnOpenEmailApp) as ButtonProgressView?
        if (progress != null) {
            id = R.id.guideline_horizontal_10
            if (ViewBindings.findChildViewById(view, R.id.guideline_horizontal_10) as Guideline? != null) {
                id = R.id.ivLogo
                if (ViewBindings.findChildViewById(view, R.id.ivLogo) as ImageView? != null) {
                    id = R.id.ivPoweredBy
                    if (ViewBindings.findChildViewById(view, R.id.ivPoweredBy) as ImageView? != null) {
                        id = R.id.layoutInvitationProcessing
                        if (ViewBindings.findChildViewById(view, R.id.layoutInvitationProcessing) as WarningContainerView? != null) {
                            // The cast assumes the root is a ConstraintLayout.
                            return ButtonProgressBinding(view as ConstraintLayout, progress)
                        }
                    }
                }
            }
        }
        // id names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
