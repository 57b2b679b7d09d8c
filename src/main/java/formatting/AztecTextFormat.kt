package formatting

/**
 * Formats the editor can apply. CODE is inline; PREFORMAT and QUOTE cover whole lines.
 */
enum class AztecTextFormat {
    FORMAT_CODE,
    FORMAT_PREFORMAT,
    FORMAT_QUOTE,
}
