/*
 * Holds the prefixed log tag shared by the constraint tracking code.
 */
package app.constraints

import androidx.work.Logger

object TrackingTag {
    val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
