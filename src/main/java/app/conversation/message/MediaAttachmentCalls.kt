package app.conversation.message

import androidx.cardview.widget.CardView
import app.ui.binding.DualCardBinding

/** The camera row's binding holds the camera card twice: as its root and as the card. */
internal val DualCardBinding.first: CardView get() = start

internal val DualCardBinding.cvCamera: CardView get() = end
