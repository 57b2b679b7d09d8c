/*
 * A MediaSource with no state; as an object, exactly one instance exists.
 */
package com.alrilia.feature.conversation.data

import app.conversation.MediaSource

object CameraItem : MediaSource
