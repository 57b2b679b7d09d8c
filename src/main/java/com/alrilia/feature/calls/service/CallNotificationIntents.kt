package com.alrilia.feature.calls.service

import android.content.ContextWrapper
import android.content.Intent
import app.channels.createDefaultHomeIntent

/**
 * The home screen at [channelId] of [workspaceId], as a call notification opens it: from a
 * notification it starts in a fresh task.
 */
fun createDefaultHomeIntent(
    context: ContextWrapper,
    workspaceId: String?,
    channelId: String?,
    fromNotification: Boolean
): Intent = context.createDefaultHomeIntent(workspaceId, channelId, clearTask = fromNotification)
