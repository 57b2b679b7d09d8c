package app.activity.launchers

/** The upload kinds are one enum, app.attachment.UploadType. */
typealias UploadType = app.attachment.UploadType
