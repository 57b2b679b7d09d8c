package app.richtext

/**
 * The "type" values of message blocks and of the elements inside a rich text block.
 */
enum class BlockType(val value: String) {
    RICH_TEXT("rich_text"),
    ACTIONS("actions"),
    TYPE_TEXT("text"),
    TYPE_LINK("link"),
    TYPE_EMOJI("emoji"),
    TYPE_USER_MENTION("user"),
    TYPE_USER_GROUP_MENTION("usergroup"),
    TYPE_CHANNEL_MENTION("channel"),
    TYPE_BROADCAST_MENTION("broadcast"),
}
