package ni

import com.squareup.moshi.Json

/**
 * Look of a button or of a confirm dialog's confirm button.
 */
enum class ConfirmStyle {
    @Json(name = "primary")
    PRIMARY,

    @Json(name = "danger")
    DANGER,

    @Json(name = "secondary")
    SECONDARY,

    @Json(name = "destructive")
    DESTRUCTIVE,
}
