package app.messages2

import app.customstatus.CustomStatusData
import com.alrilia.feature.custom_status.api.CustomStatus

/**
 * The stored custom status of a user as the status shown with a member.
 */
internal fun CustomStatus.toCustomStatusData(): CustomStatusData =
    CustomStatusData(emojiCode = code, expiration = expiration, expiresAt = expiresAt, status = status)
