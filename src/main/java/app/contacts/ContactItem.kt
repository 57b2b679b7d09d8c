/*
 * Holds one contact's name, email and optional photo for display.
 */
package app.contacts

data class ContactItem(val name: String, val email: String, val photo:String?)
