/*
 * Contract for one toolbar action: the text formats it applies, its action type and button id, and
 * whether it is inline or styling.
 */
package app.dispatch3

import android.annotation.SuppressLint
import app.callbacks.TextFormat

@SuppressLint("NewApi")
interface ToolbarAction {

    fun getTextFormats(): Set<TextFormat>
    fun getActionType(): ActionType
    fun getButtonId(): Int
    fun isInlineAction(): Boolean
    fun isStylingAction(): Boolean
}
