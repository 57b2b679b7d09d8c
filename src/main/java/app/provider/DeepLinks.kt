/*
 * Declares the DeepLinks class, which has no members or behaviour.
 */
package app.provider

class DeepLinks
