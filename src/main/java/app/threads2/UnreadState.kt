package app.threads2

// `code` is what the thread mapper uses to adjust the shown reply count.
internal sealed class UnreadState(
    val code: Int
) {

    /**
     * For Unread the code is the count itself; the objects use fixed codes.
     */
    data class Unread(val count: Int): UnreadState(count)

    object HiddenState: UnreadState(2)

    object AllState : UnreadState(5)
}
