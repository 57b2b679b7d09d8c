/*
 * Holds a contact's name, email and optional photo, compared by value.
 */
package app.chat.ui

data class ContactItem(val name: String, val email: String, val photo: String?)
