package app.home.landing

/**
 * A section header item with its expanded state.
 */
data class UiSectionHeader(
    val id: String,
    val title: String,
    val type: String,
    val isExpanded: Boolean
) : HomeItem
