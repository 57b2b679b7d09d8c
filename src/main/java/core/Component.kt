package core

/**
 * Common supertype of the contract interfaces that extend it; it declares no members.
 */
interface Component
