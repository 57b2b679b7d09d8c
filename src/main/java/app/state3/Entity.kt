package app.state3

/**
 * Common supertype of the item and listener interfaces that extend it; it declares no members.
 */
interface Entity
