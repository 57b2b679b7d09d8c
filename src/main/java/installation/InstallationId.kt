/*
 * Holds an fid and auth token pair compared by value: equals needs both fields equal, and two
 * nulls count as equal.
 */
package installation

class InstallationId(val fid: String?, val authToken: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InstallationId) {
            return false
        }
        if (fid != other.fid) {
            return false
        }
        if (authToken != other.authToken) {
            return false
        }
        return true
    }

    /**
     * Null fields hash as 0, so fid "a" with a null token gives 31 * 97 = 3007, and both null give
     * 0.
     */
    override fun hashCode(): Int {
        val fidValue = fid?.hashCode() ?: 0
        return 31 * fidValue + (authToken?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
