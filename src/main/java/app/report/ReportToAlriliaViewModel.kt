package app.report

import androidx.lifecycle.viewModelScope
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import reports.ReportRepository
import app.injection.safeWebRequest
import com.alrilia.feature.report.ReportDetails
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData
import result.Result
import com.alrilia.core.exception.Failure
import com.alrilia.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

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

    /**
     * What is reported: a message or a file. Set by the screen from its arguments before submit.
     */
    var intentData: ReportToAlriliaIntentData? = null

    /** The chosen issue, for the issues screen to check the matching button. */
    val isUserIssueFlow get() = issueText

    val areValidDetails: Boolean get() = issueText.value.isNotBlank()

    /**
     * Sends one report request for the message or file. Success emits the result event; any other
     * result is posted as a failure.
     */
    fun submitReport() {
        val data = intentData ?: return
        val workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty()
        val workspaceUserId = workspaceContext.getActiveUserId().orEmpty()
        // Without both ids no report is sent: the user sees the generic error and the ids are
        // logged.
        if (workspaceId.isBlank() || workspaceUserId.isBlank()) {
            postFailure(Failure.CodeFailure(R.string.erorr_message_generic))
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("No workspace or user id: wId: $workspaceId, uId: $workspaceUserId")
            )
            return
        }
        val details = ReportDetails(issue = issueText.value, additionalDetail = "")
        viewModelScope.launch {
            val result = when (data) {
                is ReportToAlriliaIntentData.FileData -> safeWebRequest {
                    reportRepository.reportApi.reportFile(data.fileId, workspaceUserId, workspaceId, details)
                }
                is ReportToAlriliaIntentData.MessageData -> safeWebRequest {
                    reportRepository.reportApi.reportMessage(data.messageId, workspaceUserId, data.channelId, workspaceId, details)
                }
            }
            if (result is Result.Success) handleResult() else postFailure((result as Result.Left<Failure>).error)
        }
    }
}
