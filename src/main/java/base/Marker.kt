/*
 * An empty interface that declares no members for implementers.
 */
package base

interface Marker
