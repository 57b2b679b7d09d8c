/*
 * Tracks a report form's issue text and checked flag, and derives whether submitting is enabled.
 * handleResult sends a signal on a shared flow. Both setIssue and onSubmitChecked recompute
 * submitEnabled, so calls in either order give the same result.
 */
package app.report.alrilia

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import report.ReportRepository

internal class ReportToAlriliaViewModel(
  private val reportRepository: ReportRepository,
  private val workspaceContext: WorkspacePreferences,
) : BaseViewModel() {
  /**
   * Holds the last value given to onSubmitChecked, so setIssue can recompute without reading a
   * flow.
   */
  private var canSubmit = false
  private val issueText = MutableStateFlow("")
  private val submitEnabled = MutableStateFlow(false)
  /**
   * With no replay buffer, a signal emitted while nothing collects is dropped.
   */
  private val resultEvents = MutableSharedFlow<Unit>()

  fun handleResult() {
    viewModelScope.launch {
      resultEvents.emit(Unit)
    }
  }

  fun onSubmitChecked(value: Boolean) {
    canSubmit = value
    viewModelScope.launch {
      submitEnabled.value = issueText.value.isNotBlank() && value
    }
  }

  fun setIssue(value: String) {
    viewModelScope.launch {
      issueText.value = value
      // Recomputes with the stored canSubmit flag, which holds the last checked value.
      submitEnabled.value = issueText.value.isNotBlank() && canSubmit
    }
  }
}
