package unnamed

object UpdateVersions {
    /** The installed versionName. */
    @JvmField
    @Volatile
    var installed: String = VersionInfo.name

    /**
     * Whether a release tag ("v1.2.0", "1.2") names a later version than the installed one, by
     * numeric parts, a missing part counting 0. A tag that is not such a number is not newer.
     */
    @JvmStatic
    fun isNewer(tag: String): Boolean {
        // A tag that does not parse is never newer, so no prompt follows.
        val release = parts(tag) ?: return false
        // If the installed name does not parse, any tag that parses counts as newer.
        val current = parts(installed) ?: return true
        // Missing parts count as 0. For example, "v1.2" against "1.2.0" compares [1,2,0] with
        // [1,2,0] and gives false.
        for (i in 0 until maxOf(release.size, current.size)) {
            val releasePart = release.getOrElse(i) { 0 }
            val currentPart = current.getOrElse(i) { 0 }
            // The first part that differs decides. For example, 1.10 is newer than 1.9 because 10
            // > 9 as numbers.
            if (releasePart != currentPart) return releasePart > currentPart
        }
        return false
    }

    private fun parts(version: String): List<Long>? {
        val plain = version.removePrefix("v").removePrefix("V")
        // Allows one to four dot-separated parts of at most 9 digits each, so toLong below cannot
        // overflow.
        if (!plain.matches(Regex("[0-9]{1,9}(\\.[0-9]{1,9}){0,3}"))) return null
        return plain.split('.').map { it.toLong() }
    }
}
