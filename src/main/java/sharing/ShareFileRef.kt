package sharing

import androidx.fragment.app.Fragment

/**
 * Holds the message screen that shares a message or file, so a share requested through a view
 * model can be started from that screen.
 */
class ShareFileRef {
    var fragment: Fragment? = null
}
