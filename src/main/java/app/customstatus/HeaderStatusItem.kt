/*
 * Header row in the status list, titled by resource id or text.
 */
package app.customstatus

import androidx.annotation.StringRes

data class HeaderStatusItem(
    @StringRes val titleResId: Int? = null,
    val title: String? = null,
    @StringRes val prefixResId: Int? = null,
) : StatusItem
