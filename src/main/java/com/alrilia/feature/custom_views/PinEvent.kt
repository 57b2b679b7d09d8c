/*
 * Event types for a PIN entry flow: sending an entered code, or clearing an error.
 */
package com.alrilia.feature.custom_views

sealed interface PinEvent {
    data class SendPin(val code: String) : PinEvent
    data object ClearError : PinEvent
}
