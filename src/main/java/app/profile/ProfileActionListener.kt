/*
 * Callback contract notified after a profile has changed.
 */
package app.profile

interface ProfileActionListener {
    fun onProfileChanged()
}
