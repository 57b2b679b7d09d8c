package app.callbacks

/** The data of a link span (href and the other HTML attributes it is written back with). */
typealias LinkState = Attributes
