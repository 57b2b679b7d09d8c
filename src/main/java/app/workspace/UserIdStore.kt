/*
 * Contract for reading and writing one user id held as a string.
 */
package app.workspace

interface UserIdStore {
    fun getUserId(): String
    fun setUserId(userId: String)
}
