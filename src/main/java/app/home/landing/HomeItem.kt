package app.home.landing

/**
 * A row of the home list: the header, a section header, a regular channel or a direct channel.
 */
sealed interface HomeItem
