package app.dispatch3

/**
 * What a toolbar action does to the text: inline style, block style, a line block, or something
 * else (media, undo, and so on).
 */
enum class ActionType {
    INLINE_STYLE,
    BLOCK_STYLE,
    LINE_BLOCK,
    OTHER,
}
