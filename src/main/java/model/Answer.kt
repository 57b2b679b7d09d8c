package model

/**
 * The answer given to an external participant's request to join a call.
 */
enum class Answer {
    APPROVED,
    DECLINED,
}
