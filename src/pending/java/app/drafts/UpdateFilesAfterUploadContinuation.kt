package app.drafts

private class UpdateFilesAfterUploadContinuation(
    private val outerRepository: TempMessagesRepository,
) {
    /**
     * These fields carry the suspended call's locals and its progress label between resumptions.
     */
    var repository: TempMessagesRepository? = null
    var channelId: String? = null
    var fileId: String? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        // The resumed value is stored before the label is updated.
        this.result = result
        // The sign bit marks a resumed call, so the function continues from its saved label.
        label = label or Int.MIN_VALUE
        return outerRepository.updateFilesAfterUploadJobHasBeenUploaded(null, null, null)
    }
}
