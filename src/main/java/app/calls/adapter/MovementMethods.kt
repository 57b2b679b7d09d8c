package app.calls.adapter

import app.text.links.ClickableMovementMethod

/** The shared link movement method, as the message rows ask for it. */
fun ClickableMovementMethod.Companion.getInstance(): ClickableMovementMethod = instance
