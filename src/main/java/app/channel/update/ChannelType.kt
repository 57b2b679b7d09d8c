package app.channel.update

/**
 * Kind of a channel; [type] is the value the backend sends and the database stores.
 */
enum class ChannelType(val type: String) {
    Public("PUBLIC"),
    Private("PRIVATE"),
    Direct("DIRECT"),
    Self("SELF"),
    Group("GROUP");

    companion object {
        @JvmStatic
        fun fromType(type: String?): ChannelType? = entries.firstOrNull { it.type == type }
    }
}
