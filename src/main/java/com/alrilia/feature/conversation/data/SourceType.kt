/*
 * Lists three fixed constants; @Keep stops code shrinking from removing or renaming them.
 */
package com.alrilia.feature.conversation.data

import androidx.annotation.Keep

@Keep
enum class SourceType {
    EPHEMERAL_MESSAGE,
    MESSAGE,
    VIEW
}
