package messageshare

import android.content.Intent
import app.messageshare.MessageToShareData

/** The message to share that createMessageShareIntent put into this intent, or null. */
fun Intent.messageToShareFrom(): MessageToShareData? =
    getParcelableExtra("extra_message_to_share", MessageToShareData::class.java)
