/*
 * Continuation for UploadFileManager.getPendingUploadFiles that keeps label and result between
 * resumptions. The file-level suppression lets it extend the stdlib's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drafts

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetPendingUploadFilesContinuation(
    private val uploadFileManager: UploadFileManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var stateValue: Any? = null
    var stateName: String? = null

    /**
     * Resumes [UploadFileManager.getPendingUploadFiles] with this continuation;
     * the sign bit of [label] marks the call as a resumption.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // For example, label 0 becomes Int.MIN_VALUE and label 2 becomes -2147483646, so the low
        // bits still hold the step.
        label = Int.MIN_VALUE or label
        // Re-entry passes null first and this object as the continuation, then returns that call's
        // result unchanged.
        @Suppress("UNCHECKED_CAST")
        val call = uploadFileManager::getPendingUploadFiles as (Any?, Continuation<Any?>) -> Any?
        return call(null, this)
    }

}
