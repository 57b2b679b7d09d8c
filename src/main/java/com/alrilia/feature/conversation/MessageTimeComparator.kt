/*
 * Orders temp file items by name; both arguments must be non-null or this throws.
 */
package com.alrilia.feature.conversation

import app.attachments.TempFileItem

class MessageTimeComparator : Comparator<TempFileItem> {

    override fun compare(o1: TempFileItem?, o2: TempFileItem?): Int {
        return compareValues(o1!!.name, o2!!.name)
    }
}
