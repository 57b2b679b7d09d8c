package com.alrilia.feature.profile

import com.alrilia.core.platform.TitleAndDescriptionView

/** Shows [value] as the section's description; null shows an empty one. */
internal fun TitleAndDescriptionView.setDescription(value: String?) {
    description = value.orEmpty()
}

/** Shows [value] as the section's title; null shows an empty one. */
internal fun TitleAndDescriptionView.setTitle(value: String?) {
    title = value.orEmpty()
}
