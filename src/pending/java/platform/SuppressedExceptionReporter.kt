package platform

open class SuppressedExceptionReporter : wo.a_2() {
    /**
     * A known SDK level below 19 goes to the superclass; an unknown level uses addSuppressed
     * directly.
     */
    final override fun a(mainException: Throwable, suppressedException: Throwable) {
        val sdkVersion = AndroidSdkVersion.sdkInt

        // Below API 19 (KitKat)
        if (sdkVersion != null && sdkVersion < 19) {
            super.a(mainException, suppressedException)
        } else {
            mainException.addSuppressed(suppressedException)
        }
    }

    object AndroidSdkVersion {
        @JvmField
        val sdkInt: Int? = run {
            // This property will be not null on Android
            val sdkInt = try {
                // Looked up by reflection; any failure, such as a missing class, yields null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (throwable: Throwable) {
                null
            }
            // Zero or negative counts as unknown, the same as a failed lookup.
            if (sdkInt != null && sdkInt > 0) {
                // SDK_INT is set and positive, it's reliable
                sdkInt
            } else {
                null
            }
        }
    }

}
