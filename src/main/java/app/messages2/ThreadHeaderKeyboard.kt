package app.messages2

/** The keyboard stays hidden while the user has to join the channel before replying. */
val ThreadHeaderItem.hideKeyboard: Boolean
    get() = showJoin
