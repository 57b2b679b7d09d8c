package livekit

class ConnectOptionsDefaults {

    /**
     * The empty companion lets extension members be called as ConnectOptionsDefaults.name.
     */
    companion object
}
