package app.share.providers

// Request body used when a file is deleted: the delete call on the files API.
private suspend inline fun deleteFileCoroutine(repository: FileRepository, fileId: String, workspaceId: String) =
    repository.filesApi.deleteFile(fileId, workspaceId)
