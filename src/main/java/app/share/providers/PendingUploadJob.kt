package app.share.providers

import app.files.UploadFileEntity

/**
 * An upload job of the composer that is not yet part of a sent message (a row of upload_job).
 */
typealias PendingUploadJob = UploadFileEntity
