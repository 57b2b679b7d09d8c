package network.connectivity

interface NetworkTypeSource {

    /**
     * Non-null result; the connectivity provider reports undeterminable states as UNKNOWN.
     */
    fun activeType(): NetworkType
}
