package com.alrilia.feature.conversation

import com.alrilia.core.exception.Failure

/** This failure with the message res id to show for it (see com.alrilia.core.exception.wrapFailure). */
fun Failure?.wrapFailure(code: Int): Failure = com.alrilia.core.exception.wrapFailure(this, code)
