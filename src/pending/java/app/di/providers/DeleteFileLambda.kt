package app.di.providers

/**
 * Captures the file id and optional channel so the delete can be invoked later without arguments.
 */
internal class DeleteFileLambda(
    private val repository: FileRepository,
    private val fileId: String,
    private val channelId: String?
) {

    /**
     * Deletes the file through the files API and returns its response.
     */
    suspend operator fun invoke() = repository.filesApi.deleteFile(fileId, channelId)

}
