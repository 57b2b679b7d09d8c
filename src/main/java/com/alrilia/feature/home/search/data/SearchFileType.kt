/*
 * Defines six file kinds; @Keep stops shrinkers from removing or renaming them.
 */
package com.alrilia.feature.home.search.data

import androidx.annotation.Keep

@Keep
enum class SearchFileType {
    ALL_TYPES, IMAGES, VIDEOS, AUDIOS, PDF, MEETING_RECORDING
}
