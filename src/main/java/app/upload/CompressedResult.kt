package app.upload

/**
 * Outcome of preparing a file for upload: the path to upload and whether compression succeeded.
 */
data class CompressedResult(val path: String, val isSuccess: Boolean)
