/*
 * Lets the user type a workspace name, checks it on the device, asks the view model whether it
 * exists, and either moves on to login or shows an error. onContinueButtonClick, run from the
 * button or the keyboard's Next action, locks the input and shows progress before calling
 * checkWorkspace. The answer comes back either through the workspaceQuery flow or through the
 * failures LiveData. Both paths unlock the input and hide progress again. A text watcher attached
 * only between onStart and onStop keeps the continue button's enabled state in step with the text.
 */
package com.alrilia.feature.auth.login.manual

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.HorizontalNavigationContract
import com.alrilia.databinding.FragmentWorkspaceEntryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.channels.navigateIfPresent
import app.ui.common2.SearchTextWatcher
import app.ui.setImeActionListener
import app.navigation.WorkspaceEntryToLoginArgs
import workspaceentry.WorkspaceEntryViewModel
import java.util.regex.Pattern

class WorkspaceEntryFragment : BaseFragment<FragmentWorkspaceEntryBinding>() {
	/**
	 * The delegate resolves on first access in onViewCreated, after onAttach has already run
	 * component.inject(this).
	 */
	private val viewModel: WorkspaceEntryViewModel by viewModels { viewModelFactory }

	override fun onAttach(context: Context) {
		super.onAttach(context)
		component.inject(this)

	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkspaceEntryBinding =
		FragmentWorkspaceEntryBinding.inflate(inflater, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding!!.btnBack.setOnClickListener { findNavController().popBackStack() }

		val workspaceQuery = viewModel.workspaceQuery
		viewLifecycleOwner.lifecycleScope.launch {
			// Collects only while the view is at least STARTED; a result that arrives while the
			// fragment is stopped is handled when it starts again.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				workspaceQuery.collect {
					// A null emission means there is no result yet, so nothing changes.
					it?.let { item ->
						binding!!.run {
							item.exists.let {
								// When the workspace exists, the item itself is passed on as the
								// login destination's argument; otherwise the error is shown
								// inline on the name field.
								if (it) {
									val navController = findNavController()
									val action = WorkspaceEntryToLoginArgs(item)
									navController.navigateIfPresent(action, null)
								} else {
									etWorkspaceName.setError(getString(R.string.workspace_name_not_existing))
								}
								// Either outcome undoes the locked input and progress state set in
								// onContinueButtonClick.
								etWorkspaceName.setInputEnabled(true)
								btnContinue.setProgressVisible(false)
								viewModel.run {
									// This is launched on viewModelScope, so it is not cancelled
									// along with this view-scoped collection.
									viewModelScope.launch { reloadWorkspaceQuery() }
								}
							}
						}
					}
				}
			}
		}

		viewModel.failures.observe(viewLifecycleOwner) {
			binding!!.etWorkspaceName.setInputEnabled(true)
			binding!!.btnContinue.setProgressVisible(false)
			// Server errors that carry text are shown on the field; every other failure goes to
			// handleFailure.
			if (it is Failure.ServerErrorWithMessage){
				binding!!.etWorkspaceName.setError(it.message)
			} else {
				handleFailure(it)
			}
		}
		val btnContinue = binding!!.btnContinue
		val imeActionContinue = EditorInfo.IME_ACTION_NEXT
		// The keyboard's Next action and the button both go through the same handler.
		binding!!.etWorkspaceName.binding.workspaceUrl.setImeActionListener(imeActionContinue, ::onContinueButtonClick)
		btnContinue.setButtonClickListener { onContinueButtonClick() }
	}

	override fun onStart() {
		super.onStart()
		// Text may already be in the field while the watcher is detached, so the button state is
		// recomputed here instead of waiting for the next edit.
		binding!!.etWorkspaceName.binding.workspaceUrl.addTextChangedListener(textWatcher)
		var buttonEnabled = true
		binding!!.etWorkspaceName.run {
			// For example, an empty or blank name, or one the view marks as invalid, leaves the
			// button disabled.
			if (getWorkspaceName().isBlank() || (!isValid)) {
				buttonEnabled = false
			}
		}
		binding!!.btnContinue.setButtonEnabled(buttonEnabled)
	}

	override fun onStop() {
		super.onStop()
		binding!!.etWorkspaceName.binding.workspaceUrl.removeTextChangedListener(textWatcher)
	}

	private val textWatcher = object : SearchTextWatcher() {
		override fun afterTextChanged(s: Editable?) {
			binding!!.run {
				// Each edit re-checks blankness and validity and hides the helper text.
				val buttonEnabled = !etWorkspaceName.getWorkspaceName().isBlank() && etWorkspaceName.isValid
				btnContinue.setButtonEnabled(buttonEnabled)
				val txtHelper = etWorkspaceName.binding.txtHelper
				txtHelper.setVisibility(View.GONE)
			}
		}
	}

	fun onContinueButtonClick() {
		binding!!.run {
			// A blank name does nothing.
			if (!etWorkspaceName.getWorkspaceName().isBlank()) {
				val inputEnabled = false
				val buttonProgress = true
				etWorkspaceName.run {
					val workspaceName = getWorkspaceName()
					// A name equal to one of the HorizontalNavigationContract entries counts as already taken
					val nameTaken = HorizontalNavigationContract.values().any {
						workspaceName.equals(it.name, ignoreCase = true)
					}
					val workspaceNameExistError = if (nameTaken) {
						R.string.workspace_name_exist_error_message
					} else {
						// Allows only ASCII letters, digits and hyphens, with at least one
						// character, so "team-1" passes while "my team" or "a_b" fails.
						val wsPattern = "^[a-zA-Z0-9\\-]+$"
						val compiledPattern = Pattern.compile(wsPattern)
						val matcher = compiledPattern.matcher(getWorkspaceName())
						val matches = matcher.matches()
						val notMatched = !matches
						if (notMatched) {
							R.string.workspace_unsupported_chars_error_message
						} else {
							null
						}
					}

					// A set error id is turned into text and shown on the field.
					workspaceNameExistError?.let { resId ->
						val errorMessage = context.getString(resId)
						etWorkspaceName.setError(errorMessage)
					} ?: run {
						// Input stays locked and progress stays visible until workspaceQuery or
						// failures reports a result.
						etWorkspaceName.setInputEnabled(inputEnabled)
						btnContinue.setProgressVisible(buttonProgress)
						val subDomain = getWorkspaceName()
						viewModel.run {
							// checkWorkspace runs on the IO dispatcher inside viewModelScope, so
							// it can outlive this fragment's view.
							viewModelScope.launch(Dispatchers.IO) {
								viewModel.checkWorkspace(subDomain)
							}
						}
					}
				}
			}
		}
	}
}
