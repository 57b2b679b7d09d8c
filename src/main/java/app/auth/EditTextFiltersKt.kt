/*
 * Appends extra input filters to an EditText while keeping every filter already set.
 */
package app.auth

import android.text.InputFilter
import android.widget.EditText

fun EditText.addFilters(vararg filters: InputFilter) {
    this.filters = (this.filters.toMutableList().apply { addAll(filters) }.toTypedArray())
}
