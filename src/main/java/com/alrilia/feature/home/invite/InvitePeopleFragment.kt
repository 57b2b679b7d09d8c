/*
 * Drives the invite screen, where the user builds a list of email addresses (typed, prefilled from
 * the launching intent, or picked from contacts) and sends invitations to all of them. Listeners
 * wired in onViewCreated call the activity-scoped view model, whose emailsAndUsers flow feeds the
 * list adapter and the send button's enabled state. Sending runs SendInvitations on the IO
 * dispatcher and reports to InviteResultHandler, and adding a typed address reports to
 * EmailFieldResetHandler. createBinding builds the view binding by hand, and injection in onAttach
 * runs before the view model is created.
 */
package com.alrilia.feature.home.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.viewModelScope
import app.invite.emails.InviteContactsAction
import app.invite.emails.IsSuccessCallback
import app.invite.emails.OpenContactsPickerAction
import app.invite.emails.SendInvitations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import app.ui.binding.FragmentInvitePeopleBinding
import app.invite.emails.EmailListAdapter
import app.invite.emails.InvitePeopleViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.activity.launchers.PermissionHelpers
import app.users.CommonUtils

class InvitePeopleFragment : BaseFragment<ViewBinding>() {

    lateinit var viewModel: InvitePeopleViewModel

    // Removes an added email from the selection
    val emailAdapter = EmailListAdapter { email ->
        val selectedEmails = viewModel.selectedEmails
        // Assigning value with minus builds a new collection without the email instead of mutating
        // the current one. viewModel is read only at click time, after onViewCreated has assigned
        // it.
        selectedEmails.value = selectedEmails.value - email
    }

    /**
     * Built as a field initializer, so it exists from construction. The first lambda navigates to
     * the contact selection destination, the second toasts that contacts permission was denied,
     * and the string is the rationale.
     */
    val contactsPermissionLauncher = PermissionHelpers.requestPermissionsOrShowDialogDefault(
        this,
        {
            findNavController().navigate(ActionOnlyNavDirections(R.id.fromInvitePeopleToSelectContacts))
        },
        {
            Toast.makeText(requireContext(), R.string.invite_permission_denied_contact, Toast.LENGTH_SHORT).show()
        },
        R.string.permission_request_contacts_rationale
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as FragmentInvitePeopleBinding).appToolbar.setNavigationOnClickListener { activity?.finish() }
        (binding as FragmentInvitePeopleBinding).btnSend.setOnClickListener {
            (binding as FragmentInvitePeopleBinding).btnSend.isEnabled = false
            // The button is disabled first so a second tap cannot start a parallel send, and
            // InviteResultHandler re-enables it. The selected emails are read once here, so later
            // edits do not change this request.
            val emails = viewModel.selectedEmails.value
            val onResult = IsSuccessCallback(InviteResultHandler(this)::onResult)
            // Launched in viewModelScope rather than the view's scope, so the send is not
            // cancelled with the view. SendInvitations runs on Dispatchers.IO, and its Boolean
            // result comes back to viewModelScope's main dispatcher before onResult touches views.
            viewModel.viewModelScope.launch {
                onResult(withContext(Dispatchers.IO) { SendInvitations(viewModel, emails)() })
            }
        }
        (binding as FragmentInvitePeopleBinding).rvAddedEmails.adapter = emailAdapter
        (binding as FragmentInvitePeopleBinding).etEmail.addTextChangedListener(
            afterTextChanged = {
                it?.toString()?.let { emailText ->
                    (binding as FragmentInvitePeopleBinding).ivAddEmail.visibility = if (CommonUtils.isValidEmail(emailText)) View.VISIBLE else View.GONE
                    (binding as FragmentInvitePeopleBinding).tvEmailError.visibility = View.GONE
                }
            }
        )
        (binding as FragmentInvitePeopleBinding).ivAddEmail.setOnClickListener {
            // The callback clears the field when the address is accepted and otherwise shows
            // tvEmailError, which the text watcher hides again on the next edit.
            viewModel.tryAddEmail(
                (binding as FragmentInvitePeopleBinding).etEmail.text.toString(),
                EmailFieldResetHandler(this)::onResult
            )
        }
        (binding as FragmentInvitePeopleBinding).llContactsHeader.setOnClickListener {
            // The single READ_CONTACTS permission is passed with the rationale string and both
            // actions to checkPermissionsNoRationale.
            val permissions = listOf("android.permission.READ_CONTACTS")
            PermissionHelpers.checkPermissionsNoRationale(this, permissions,
                R.string.permission_request_contacts_rationale,
                InviteContactsAction(this, permissions), OpenContactsPickerAction(this))
        }

        // Scoped to the activity, so the contacts picker (SelectContactsFragment, activity-scoped)
        // adds its picks to the same list; it also outlives view recreation.
        viewModel = ViewModelProvider(
            requireActivity().viewModelStore,
            viewModelFactory
        )[InvitePeopleViewModel::class.java]

        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts when
        // it returns. collectLatest abandons work for a value once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emailsAndUsers.collectLatest { emailsAndUsers ->
                    val (emails, memberStatus) = emailsAndUsers

                    // Send is enabled only with at least one email and when memberStatus allows
                    // inviting. For example, two emails with canInviteUsers() false keep it
                    // disabled.
                    emailAdapter.submitList(emails)
                    (binding as FragmentInvitePeopleBinding).btnSend.isEnabled = emails.isNotEmpty() && memberStatus.canInviteUsers()
                }
            }
        }

        // Prefill the email passed with the launching intent
        activity?.intent?.getStringExtra("EXTRA_EMAIL")?.let { email ->
            if (CommonUtils.isValidEmail(email)) {
                // A valid address is added straight to the list with a no-op callback; otherwise
                // the raw text goes into the field so the user can correct it.
                viewModel.tryAddEmail(email) {}
            } else {
                (binding as FragmentInvitePeopleBinding).etEmail.setText(email)
            }
        }
    }

    /**
     * Each required child is looked up in turn and id always holds the one being checked, so the
     * exception names the first missing view. For example, without etEmail the search stops there
     * and the message carries that resource name. ivContacts, tvContactsCaption, tvInviteCaption
     * and vSeparator are only checked for presence.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_invite_people, container, false)
        var id = R.id.appToolbar
        val appToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
        if (appToolbar != null) {
            id = R.id.btnSend
            val btnSend = ViewBindings.findChildViewById<Button>(view, id)
            if (btnSend != null) {
                id = R.id.etEmail
                val etEmail = ViewBindings.findChildViewById<EditText>(view, id)
                if (etEmail != null) {
                    id = R.id.ivAddEmail
                    val ivAddEmail = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (ivAddEmail != null) {
                        id = R.id.ivContacts
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.llContactsHeader
                            val llContactsHeader = ViewBindings.findChildViewById<LinearLayout>(view, id)
                            if (llContactsHeader != null) {
                                id = R.id.rvAddedEmails
                                val rvAddedEmails = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (rvAddedEmails != null) {
                                    id = R.id.tvContactsCaption
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.tvEmailError
                                        val tvEmailError = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvEmailError != null) {
                                            id = R.id.tvInviteCaption
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = R.id.vSeparator
                                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                    // The root is cast to ConstraintLayout, so a layout
                                                    // with another root type fails here with a
                                                    // ClassCastException.
                                                    return FragmentInvitePeopleBinding(
                                                        view as ConstraintLayout,
                                                        appToolbar,
                                                        btnSend,
                                                        etEmail,
                                                        ivAddEmail,
                                                        llContactsHeader,
                                                        rvAddedEmails,
                                                        tvEmailError
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, and onAttach precedes onViewCreated, which uses viewModelFactory to
        // obtain the view model.
        component.inject(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
