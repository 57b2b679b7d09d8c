package signaling

/**
 * Kind of a session description sent between the two sides of a 1:1 call.
 */
enum class SdpType {
    OFFER,
    ANSWER
}
