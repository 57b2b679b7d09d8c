/*
 * Sends one user report, about either a file or a message, and records the outcome on the report
 * screen. invokeSuspend builds the continuation that matches the intent kind and runs it through
 * safeWebRequest. On success it marks the view model's state as completed; on any other result it
 * passes the error to the view model.
 */
package com.alrilia.feature.report.report_to_alrilia

import androidx.lifecycle.viewModelScope
import com.alrilia.core.exception.Failure
import com.alrilia.feature.report.ReportDetails
import app.feature.handlers.Either
import kotlinx.coroutines.launch
import app.annotations2.safeWebRequest
import report.ReportFileContinuation
import report.ReportMessageContinuation

/**
 * subjectId, subjectType and details go unchanged into whichever request is built.
 */
class OnSubmitClickedLambda(
    private val intentData: ReportToAlriliaIntentData,
    private val viewModel: ReportToAlriliaViewModel,
    private val subjectId: String,
    private val subjectType: String,
    private val details: ReportDetails
) {

    //region lambda implementation
    suspend fun invokeSuspend() {
        // Each intent kind sends exactly one report request; the when must stay exhaustive, so a
        // new ReportToAlriliaIntentData subtype needs its own branch here.
        val result = when (intentData) {
            is ReportToAlriliaIntentData.FileData -> safeWebRequest(
                ReportFileContinuation(
                    reportRepository = viewModel.reportRepository,
                    fileId = intentData.fileId,
                    subjectId = subjectId,
                    subjectType = subjectType,
                    details = details
                )
            )
            is ReportToAlriliaIntentData.MessageData -> safeWebRequest(
                ReportMessageContinuation(
                    reportRepository = viewModel.reportRepository,
                    messageId = intentData.messageId,
                    subjectId = subjectId,
                    channelId = intentData.channelId,
                    subjectType = subjectType,
                    details = details,
                )
            )
        }
        if (result is Either.Success) {
            // The state update is launched in viewModelScope, so it lives as long as the view
            // model rather than the caller's coroutine.
            viewModel.viewModelScope.launch {
                viewModel._statePublisher.updateState {
                    // copy keeps every other state field and clears the submitting flag while
                    // setting completion.
                    copy(
                        isSubmitting = false,
                        isCompleted = true
                    )
                }
            }
        } else {
            // Any result other than Success is read as a Failure, and its error goes to the view
            // model.
            val failure: Failure = (result as Either.Failure<Failure>).error
            viewModel.postFailure(failure)
        }
    }
    //endregion lambda implementation
}
