/*
 * Orders remote files in ascending order of their local upload order.
 */
package app.di2

import app.attachment2.RemoteFile2

class ByTimestampComparator : Comparator<RemoteFile2> {
    override fun compare(
        o1: RemoteFile2,
        o2: RemoteFile2,
    ) = compareValues(o1.localUploadOrder, o2.localUploadOrder)
}
