package blocks

/** A block element the user can act on (button, static or dynamic select menu). */
typealias InteractiveBlockElement = app.richtext.TypedBlock
