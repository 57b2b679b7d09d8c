package app.constraints

import p4.m_2

/**
 * The tag is computed once, on first access to this object.
 */
object TrackingTag {
    val TAG = m_2.f("ConstraintTrkngWrkr")
}
