/*
 * Lets the user pick up to 20 contacts that have an e-mail address and shows each pick as a chip
 * in front of the search field. Once READ_CONTACTS is granted, loadContacts reads the e-mail rows
 * and publishes them to the view model's contactList. The view model's contactsForDisplay is then
 * collected into the adapter. Typing writes the query to searchQuery, while picking or closing a
 * chip adds the contact to or removes it from excludedEmails. btnAdd is enabled only while
 * excludedEmails is non-empty.
 */
package com.alrilia.feature.home.invite.contacts

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.launchers.PermissionHelpers
import app.chat.ui.ChipBackspaceListener
import app.chat.ui.ContactItem
import app.chat.ui.ContactsAdapter
import app.chat.ui.InviteClickListener
import app.chat.ui.RefreshContactsAction
import app.chat.ui.RequestContactsPermissionAction
import app.ui.showKeyboard
import app.invite.emails.InvitePeopleViewModel
import app.newmessage.ui.bindChipIcon
import app.richtext2.NewlineStripFilter
import app.ui.binding.SelectContactsBinding
import app.ui.common2.SearchTextWatcher
import app.ui.showToast
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

class SelectContactsFragment : BaseFragment<SelectContactsBinding>() {
    /**
     * Scoped to the host activity, so searchQuery, excludedEmails and contactList outlive this
     * fragment's view; that is why onViewCreated resets the selection.
     */
    val viewModel: InvitePeopleViewModel by activityViewModels { viewModelFactory }
    private val searchWatcher = object : SearchTextWatcher() {
        // Every edit of the search field is pushed into searchQuery; a null Editable is ignored
        // and leaves the previous query in place.
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                viewModel.searchQuery.value = s.toString()
            }
        }
    }
    /**
     * Runs when a contact row is picked: it empties the search, adds a chip for the contact in
     * front of the search field and appends the contact to excludedEmails.
     */
    private val contactsAdapter = ContactsAdapter { contact ->
        val chipContainer = binding.searchChipContainer
        binding.apply {
            // A single space blanks the placeholder while chips are present; the close handler
            // below puts the real hint back.
            etSearch.hint = " "
            // The watcher is detached during the clear so that emptying the field does not trigger
            // afterTextChanged; the query is reset directly just below instead.
            etSearch.removeTextChangedListener(searchWatcher)
            etSearch.editableText.clear()
            etSearch.addTextChangedListener(searchWatcher)
        }

        viewModel.searchQuery.value = ""
        // Inflated without attaching, because addView below inserts the chip at a chosen index
        // rather than at the end.
        val chip = LayoutInflater.from(requireContext()).inflate(R.layout.item_destination_chip, chipContainer, false) as Chip
        chip.text = contact.name
        chip.bindChipIcon(null, contact.photo)
        // Closing a chip drops it from the container and the selection, and re-enables the search
        // field, since the count is now below the limit.
        chip.setOnCloseIconClickListener {
            chipContainer.removeView(chip)
            // List minus removes only the first element equal to the contact.
            viewModel.excludedEmails.value = viewModel.excludedEmails.value - contact
            // Subtracting one restores the hint only when exactly one child remains in the
            // container after the removal. For example, a count of 1 gives 0 and the hint is shown.
            if (binding.searchChipContainer.childCount - 1 == 0) {
                binding.etSearch.setHint(R.string.type_name_person)
            }
            binding.etSearch.isEnabled = true
        }
        // The last child of the container is the search field, so chips go right before it
        chipContainer.addView(chip, chipContainer.childCount - 1)

        // Stop accepting input once 20 contacts have been picked
        if(chipContainer.childCount - 1 >= 20)
            // Example: before the add, the container holds 19 chips plus the field (20 children).
            // After the add it holds 21, and 21 - 1 = 20 disables the field.
            binding.etSearch.isEnabled = false

        // The selection is updated last; the collector on excludedEmails reacts to it by enabling
        // btnAdd.
        viewModel.excludedEmails.value = viewModel.excludedEmails.value + contact
    }
    /**
     * Built at construction time. When the permission is granted it loads the contacts, and each
     * of the other two callbacks shows the same toast and leaves the screen.
     */
    internal val permissionRequest = PermissionHelpers.requestPermissionWithSettingsDialog(
        R.string.permission_request_contacts_rationale,
        this,
        Manifest.permission.READ_CONTACTS,
        { loadContacts(this@SelectContactsFragment) },
        {
            this@SelectContactsFragment.showToast(R.string.invite_permission_denied_contact)
            findNavController().navigateUp()
        },
        {
            this@SelectContactsFragment.showToast(R.string.invite_permission_denied_contact)
            findNavController().navigateUp()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every new view starts with no chips, so the selection is reset to empty to match, which
        // disables btnAdd until a contact is picked again.
        viewModel.excludedEmails.value = listOf()
        binding.apply {
            appToolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            btnAdd.setOnClickListener(InviteClickListener(this@SelectContactsFragment, 0))
            searchChipContainer.setOnClickListener {
                // One child is left out of the count before comparing with 20. For example, 20
                // children give 19, so the keyboard opens. 21 children give 20, so the toast shows.
                if (searchChipContainer.childCount - 1 < 20) etSearch.showKeyboard()
                else this@SelectContactsFragment.showToast(R.string.channel_member_limit_reached)
            }
            etSearch.setOnKeyListener(ChipBackspaceListener(this@SelectContactsFragment))
            etSearch.filters = arrayOf(NewlineStripFilter())
            etSearch.addTextChangedListener(searchWatcher)
            rvContacts.adapter = contactsAdapter

        }

        // Both collectors are tied to the view's lifecycle and stop below STARTED. collectLatest
        // cancels an unfinished block when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contactsForDisplay.collectLatest { contactsToDisplay ->
                    contactsAdapter.submitList(contactsToDisplay)
                    // text?.isEmpty() != false is true when the text is null or empty. For
                    // example, an empty list with the query "ab" keeps the empty-state view
                    // hidden.
                    binding.tvEmptyState.isVisible = contactsToDisplay.isEmpty() && binding.etSearch.text?.isEmpty() != false
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.excludedEmails.collectLatest { emails ->
                    binding.btnAdd.isEnabled = emails.isNotEmpty()
                }
            }
        }

        PermissionHelpers.checkPermission(
            this,
            Manifest.permission.READ_CONTACTS,
            R.string.permission_request_contacts_rationale,
            RequestContactsPermissionAction(this),
            RefreshContactsAction(this)
        )
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Looks up each required view in a fixed order. missingId always holds the id currently being
     * looked up, so a failure reports the first one absent. svChips must exist but is not passed
     * to the binding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): SelectContactsBinding {
        val view = inflater.inflate(R.layout.fragment_select_contacts, parent, false)
        var missingId = R.id.appToolbar
        val appToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.appToolbar)
        if (appToolbar != null) {
            missingId = R.id.btnAdd
            val btnAdd = ViewBindings.findChildViewById<Button>(view, R.id.btnAdd)
            if (btnAdd != null) {
                missingId = R.id.etSearch
                val etSearch = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etSearch)
                if (etSearch != null) {
                    missingId = R.id.rvContacts
                    val rvContacts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvContacts)
                    if (rvContacts != null) {
                        missingId = R.id.searchChipContainer
                        val searchChipContainer = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.searchChipContainer)
                        if (searchChipContainer != null) {
                            missingId = R.id.svChips
                            if (ViewBindings.findChildViewById<ScrollView>(view, R.id.svChips) != null) {
                                missingId = R.id.tvEmptyState
                                val tvEmptyState = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmptyState)
                                if (tvEmptyState != null) {
                                    return SelectContactsBinding(
                                        view as ConstraintLayout,
                                        appToolbar,
                                        btnAdd,
                                        etSearch,
                                        rvContacts,
                                        searchChipContainer,
                                        tvEmptyState
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry form of the id for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onViewCreated first reads viewModel, whose factory is
        // viewModelFactory.
        component.inject(this)
    }


    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun loadContacts(fragment: SelectContactsFragment) {
            val contentResolver = fragment.view?.context?.contentResolver ?: return

            val contacts = mutableListOf<ContactItem>()
            // The set rejects items equal to one already seen, so the list keeps only the first of
            // any equal ContactItems in query order.
            val uniqueContacts = HashSet<ContactItem>()

            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
                ContactsContract.CommonDataKinds.Email.PHOTO_ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.PHOTO_URI
            )

            // Rows with an empty address are excluded. The sort then uses the display name and
            // finally the address, and COLLATE NOCASE applies only to that last address key.
            val selection = "${ContactsContract.CommonDataKinds.Email.ADDRESS} NOT LIKE ''"
            // Contacts whose display name is not an e-mail address come first
            val order = "CASE WHEN ${ContactsContract.Contacts.DISPLAY_NAME} NOT LIKE '%@%' THEN 1 ELSE 2 END, ${ContactsContract.Contacts.DISPLAY_NAME}, ${ContactsContract.CommonDataKinds.Email.ADDRESS} COLLATE NOCASE"

            val cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                selection,
                null,
                order
            )

            if (cursor != null) {
                try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes follow the projection order: 1 is the display name, 3 the
                        // address and 5 the photo URI.
                        val name: String = cursor.getString(1)
                        val photoUri = cursor.getString(5)
                        val email = cursor.getString(3).lowercase(Locale.ROOT)
                        val contact = ContactItem(name, email, photoUri)
                        if (uniqueContacts.add(contact)) {
                            contacts.add(contact)
                        }
                    } while (cursor.moveToNext())
                }
                } finally {
                    // The cursor is closed in finally, so it is released even if reading a row
                    // throws.
                    cursor.close()
                }
            }

            // Assigning only a non-empty list means a query with no rows never clears contacts
            // that were already published.
            if (contacts.isNotEmpty()) {
                fragment.viewModel.contactList.value = contacts
            }
        }
    }
}
