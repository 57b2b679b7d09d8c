package app.home.landing

/**
 * A section header item with its expanded state.
 */
internal data class UiSectionHeader(
    val id: String,
    val title: String,
    val type: String,
    val isExpanded: Boolean
) : HomeItem
