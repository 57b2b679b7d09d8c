package app.richtext

/**
 * The "type" values of the interactive elements inside an actions block.
 */
enum class ActionElementType(val value: String) {
    BUTTON("button"),
    STATIC_SELECT_MENU("static_select"),
    DYNAMIC_SELECT_MENU("dynamic_select"),
}
