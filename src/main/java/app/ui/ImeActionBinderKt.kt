/*
 * Installs an EditorActionListener built from an IME action id and an action.
 */
@file:JvmName("ImeActionBinderKt")

package app.ui

import android.widget.EditText

fun EditText.setImeActionListener(
    actionId: Int,
    action: () -> Unit,
) {
    setOnEditorActionListener(EditorActionListener(actionId, action))
}
