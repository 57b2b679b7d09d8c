/*
 * Shows a screen saying a password-reset email was sent to the address passed in navigation
 * arguments. createBinding inflates the layout and checks each required child view by hand,
 * throwing with the resource name of the first one missing. onViewCreated then casts the stored
 * binding back to its concrete type, fills in the sent-to text and wires the open-email and back
 * buttons.
 */
package com.alrilia.feature.auth.login.reset_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.alrilia.databinding.FragmentResetPasswordCheckEmailBinding

import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import app.channel.openEmailApp

import resetpassword.ResetPasswordCheckEmailFragmentArgs

class ResetPasswordCheckEmailFragment :
    BaseFragment<ViewBinding>() {
    /**
     * Despite its name, this holds the navigation arguments rather than a view model, and only its
     * email is read.
     */
    private val viewModel by navArgs<ResetPasswordCheckEmailFragmentArgs>()


    companion object {
        const val DEFAULT_VALUE2 = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_reset_password_check_email, container, false)
        // missingId is moved forward before each lookup, so when a lookup fails it already names
        // that view; for example, a missing btnOpenEmailApp throws with that id's resource name.
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.btnOpenEmailApp
            val btnOpenEmailApp = ViewBindings.findChildViewById<Button>(view, R.id.btnOpenEmailApp)
            if (btnOpenEmailApp != null) {
                // tvCheckEmail must be present but is not kept in the binding
                missingId = R.id.tvCheckEmail
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvCheckEmail) != null) {
                    missingId = R.id.tvEmailSent
                    val tvEmailSent = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmailSent)
                    if (tvEmailSent != null) {
                        return FragmentResetPasswordCheckEmailBinding(
                            btnOpenEmailApp,
                            btnBack,
                            tvEmailSent,
                            view as ConstraintLayout
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on createBinding having run and returned this concrete binding type; binding!!
        // throws if it is null.
        val binding = binding!! as FragmentResetPasswordCheckEmailBinding
        binding.btnOpenEmailApp.setOnClickListener {
            openEmailApp()
        }
        // The string resource is formatted with the email, then parsed as HTML in mode 0, the
        // legacy mode, so any markup in it renders styled.
        binding.tvEmailSent.text = HtmlCompat.fromHtml(
            getString(
                R.string.auth_email_sent_for_password_reset,
                viewModel.email
            ), 0
        )
        binding.btnBack.setOnClickListener {
            // Returns to the previous destination on the navigation back stack.
            findNavController().popBackStack()
        }
    }
}
