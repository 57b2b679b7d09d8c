/*
 * Holds a shared message's id and share time in milliseconds. Equality, hashing and the string
 * form all use both fields, so two shares of one message at different times are not equal.
 */
package app.activity.launchers

class ShareDetails(val sharedAtMilli: Long, val messageId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDetails) return false
        if (messageId != other.messageId) return false
        return sharedAtMilli == other.sharedAtMilli
    }

    override fun hashCode(): Int {
        return messageId.hashCode() * 31 + sharedAtMilli.hashCode()
    }

    override fun toString(): String {
        return "ShareDetails(messageId=$messageId, sharedAtMilli=$sharedAtMilli)"
    }
}
