/*
 * Drives the screen for joining a workspace from an invitation code. When the activity's intent
 * data contains "join", it treats the screen as a join-link screen and hides the back button and
 * header texts. It asks the view model to inspect either the group join-link workspace (when a
 * lead id is given) or the plain invitation. It then collects workspace and login state to fill
 * the form or open the home screen. Injection in onAttach must run before the view model is used.
 * onStart and onStop pair up to swap the window's soft input mode and to attach and detach the
 * name watcher.
 */
package com.alrilia.feature.auth.join

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import app.ui.common2.SearchTextWatcher
import com.alrilia.databinding.FragmentJoinBinding
import app.ui.applySoftInputMode
import app.ui.observeLiveData
import app.channels.createDefaultHomeIntent
import app.auth.join.JoinCheckListener
import app.auth.join.JoinFragmentArgs
import app.auth.join.JoinViewModel
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

class JoinFragment : BaseFragment<FragmentJoinBinding>() {

    /**
     * Set only in onViewCreated for join-link intents, and read later when workspace state
     * arrives.
     */
    private var joinLinkOpened = false

    private val navArgs: JoinFragmentArgs by navArgs()

    /**
     * Stays null when there is no activity window, and then onStop restores nothing.
     */
    private var savedSoftInputMode: Int? = null

    /**
     * The factory comes from component injection in onAttach, so the view model must not be read
     * before that.
     */
    private val viewModel: JoinViewModel by viewModels { viewModelFactory }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentJoinBinding.inflate(inflater, parent, false)

    override fun onAttach(context: Context) = super.onAttach(context).also {
        component.inject(this)
    }

    /**
     * The button state is recomputed here because the watcher is detached between onStop and
     * onStart, so changes made meanwhile were not seen; the button is enabled only with the terms
     * box checked and a non-blank name.
     */
    override fun onStart() = super.onStart().also {
        val currentSoftInputMode = activity?.window?.attributes?.softInputMode
        savedSoftInputMode = currentSoftInputMode

        activity?.applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding.apply {
            val alreadyChecked = cbCakeAgreementWithTerms.isChecked
                    && !etFullName.text.isNullOrBlank()
            btnJoin.isButtonEnabled = alreadyChecked
            etFullName.addTextWatcher(nameWatcher)
        }
    }

    override fun onViewCreated(view: View, viewStateBundle: Bundle?) {
        val data = activity?.intent?.data
        // This is a plain substring test on the whole data string, so "join" anywhere in the URI
        // counts.
        val activityDataContainsJoinString = activity?.intent?.dataString?.contains("join")
        if (data != null && activityDataContainsJoinString == true) {
            // Join link case, we have data
            binding.btnBack.visibility = View.GONE
            binding.tvJoin.visibility = View.GONE
            binding.tvWorkspaceUniqueIdentifier.visibility = View.GONE
            binding.ivLogo.visibility = View.VISIBLE
            binding.ivPoweredBy.visibility = View.VISIBLE
            joinLinkOpened = true
        }

        viewModel.workspaceContext.saveString("INVITATION_CODE", null)

        // A non-null leadId selects the group join link flow; otherwise the plain invitation
        // flow is used.
        navArgs.leadId?.let {
            viewModel.inspectGroupJoinLinkWorkspace(navArgs.invitationCode)
        } ?: viewModel.inspectWorkspace(navArgs.invitationCode)

        // Collection runs while the view lifecycle is at least CREATED. Null states are skipped. A
        // non-null login state builds the home intent from that state and finishes this activity.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loginState.collect {
                    it?.let {
                        binding.btnJoin.setProgressVisible(false)
                        binding.btnJoin.setProgressVisible(false)
                        startActivity(requireActivity().createDefaultHomeIntent(it))
                        activity?.finish()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.workspaceState.collect {
                    it?.let {
                        // If the workspace name is "Acme", the headline is formatted with "Acme".
                        // On a join link, tvWorkspaceName shows that headline instead of the bare
                        // name.
                        val defaultText = getString(R.string.auth_join_headline, it.workspaceName)

                        binding.tvJoin.text = defaultText
                        // We dont want name to be displayed in join link case
                        binding.tvWorkspaceName.text =
                            it.workspaceName.takeIf { !joinLinkOpened } ?: defaultText
                        binding.tvWorkspaceUniqueIdentifier.text =
                            requireContext().getString(R.string.auth_workspace_url, it.uniqueIdentifier)

                        // A null user name becomes an empty field.
                        binding.etFullName.text = it.workspaceUserName.orEmpty()
                    }
                }
            }
        }

        // Hiding the progress on failure lets the user press join again.
        observeLiveData(viewModel.failures) { failure ->
            handleFailure(failure)
            binding.btnJoin.setProgressVisible(false)
        }

        binding.apply {
            cbCakeAgreementWithTerms.setOnCheckedChangeListener(
                JoinCheckListener(this)
            )
            tvCakeTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            // A non-null but empty lead id still pops the back stack here, while the flow choice
            // elsewhere only tests for null.
            btnBack.setOnClickListener {
                // With a lead id the screen was opened on its own, so the activity closes; without
                // one, back returns to the previous screen.
                if (!navArgs.leadId.isNullOrEmpty()) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
            }

            etFullName.showKeyboard()
            // The keyboard action on the name field starts the same join path as the button.
            etFullName.setInputValidator {
                onJoinWorkspaceButtonClicked()
            }

            btnJoin.setButtonClickListener {
                onJoinWorkspaceButtonClicked()
            }
        }
    }

    /**
     * Nothing happens unless the button is enabled. With a lead id, that id is sent as appName to
     * the group join call; otherwise the invite is accepted with the typed name.
     */
    fun onJoinWorkspaceButtonClicked() {
        binding.apply {
            if (btnJoin.isButtonEnabled) {
                btnJoin.setProgressVisible(true)
                navArgs.leadId?.let {
                    viewModel.joinGroupJoinLinkWorkspace(
                        invitationCode = navArgs.invitationCode,
                        name = binding.etFullName.text,
                        appName = it,
                    )
                } ?: viewModel.acceptInvite(
                    invitationCode = navArgs.invitationCode,
                    name = binding.etFullName.text,
                )
            }
        }
    }

    /**
     * Removing the watcher keeps onStart from attaching a second copy; the saved soft input mode
     * is then put back.
     */
    override fun onStop() = super.onStop().also {
        binding.etFullName.removeTextWatcher(nameWatcher)

        savedSoftInputMode?.let {
            activity?.applySoftInputMode(it)
        }
    }

    private val nameWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            binding.apply {
                // With the box checked and the name "  ", notCompleted is true, so the button is
                // disabled.
                val notCompleted = !cbCakeAgreementWithTerms.isChecked
                        || etFullName.text.isNullOrBlank()
                btnJoin.isButtonEnabled = notCompleted.not()
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
