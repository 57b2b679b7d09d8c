/*
 * Lets callers enable or disable a ButtonProgressView's button by setting its isButtonEnabled
 * property.
 */
package com.alrilia.feature.auth.login.manual

import com.alrilia.core.platform.ButtonProgressView

fun ButtonProgressView.setButtonEnabled(enabled: Boolean) {
    isButtonEnabled = enabled
}
