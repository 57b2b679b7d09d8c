package app.report

import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import mp.launch
import pp.MutableSharedFlow
import pp.MutableStateFlow
import reports.ReportRepository

class ReportToAlriliaViewModel(
    private val reportRepository: ReportRepository,
    private val workspaceContext: WorkspacePreferences,
) : BaseViewModel() {

    val issueText = MutableStateFlow("")
    /**
     * Mirrors the checkbox so setIssue can recompute canSubmit.
     */
    private var isReportingEnabled: Boolean = false

    val canSubmit: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val events = MutableSharedFlow<Unit>()

    fun handleResult() {
        viewModelScope.launch {
            // With no collector active, this event is dropped.
            events.emit(Unit)
        }
    }

    fun onSubmitChecked(isChecked: Boolean) {
        isReportingEnabled = isChecked
        viewModelScope.launch {
            canSubmit.emit(issueText.value.isNotBlank() && isChecked)
        }
    }

    fun setIssue(issue: String) {
        viewModelScope.launch {
            issueText.emit(issue)
            // Runs after issueText is updated, so it sees the new text. It needs non-blank text
            // and the box checked.
            canSubmit.emit(issueText.value.isNotBlank() && isReportingEnabled)
        }
    }
}
