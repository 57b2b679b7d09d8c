/*
 * Declares an empty interface, so implementing it adds no members.
 */
package app.editor

interface EditorMarker
