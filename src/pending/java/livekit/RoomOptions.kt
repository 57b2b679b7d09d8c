package livekit

/**
 * Hand-written value equality; equals and hashCode cover the same six fields, so equal options
 * hash alike.
 */
class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
    val audioTrackCaptureDefaults: go.e_2? = null,
    val videoTrackCaptureDefaults: go.m_2? = null,
    val audioTrackPublishDefaults: fo.a_2? = null,
    val videoTrackPublishDefaults: fo.r_2? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomOptions) return false
        return adaptiveStream == other.adaptiveStream &&
            dynacast == other.dynacast &&
            audioTrackCaptureDefaults == other.audioTrackCaptureDefaults &&
            videoTrackCaptureDefaults == other.videoTrackCaptureDefaults &&
            audioTrackPublishDefaults == other.audioTrackPublishDefaults &&
            videoTrackPublishDefaults == other.videoTrackPublishDefaults
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0. All defaults give 0; only adaptiveStream true gives 1*31^6 =
        // 887503681 after the six later steps.
        var result = if (adaptiveStream) 1 else 0
        result = result * 31 + (if (dynacast) 1 else 0)
        // e2eeOptions is always null
        result = result * 31 + 0
        result = result * 31 + (audioTrackCaptureDefaults?.hashCode() ?: 0)
        result = result * 31 + (videoTrackCaptureDefaults?.hashCode() ?: 0)
        result = result * 31 + (audioTrackPublishDefaults?.hashCode() ?: 0)
        result = result * 31 + (videoTrackPublishDefaults?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RoomOptions(adaptiveStream=$adaptiveStream, dynacast=$dynacast, e2eeOptions=null, audioTrackCaptureDefaults=" +
            "$audioTrackCaptureDefaults, videoTrackCaptureDefaults=$videoTrackCaptureDefaults, audioTrackPublishDefaults=$audioTrackPublishDefaults" +
            ", videoTrackPublishDefaults=$videoTrackPublishDefaults)"
}
