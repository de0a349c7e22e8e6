package unnamed

import java.net.URI

/**
 * Checks the addresses of the update check against UpdateInfoSource.releasesAddress: same
 * scheme, host and port, no user part, no query or fragment, and a path inside the releases.
 */
object UrlValidator {
    /**
     * The first character must be a letter or digit, so a tag cannot start with "." or "-". Tags
     * are at most 64 characters, and "/" is never allowed.
     */
    private val tagPattern = Regex("[A-Za-z0-9][A-Za-z0-9._-]{0,63}")

    /**
     * hop: an address to request (the latest-release address or a redirect destination), anywhere
     * in the releases. Otherwise the final release page, which must be releases/tag/TAG.
     */
    @JvmStatic
    fun validate(address: String, hop: Boolean): Boolean {
        // A releasesAddress that fails to parse rejects every address.
        val base: URI
        val uri: URI
        try {
            base = URI(UpdateInfoSource.releasesAddress)
            uri = URI(address)
        } catch (e: Exception) {
            return false
        }
        // Opaque forms such as "mailto:x" are refused. So are user info, query and fragment,
        // because releasesAddress is compared without them.
        if (!uri.isAbsolute || uri.isOpaque || uri.rawUserInfo != null || uri.rawQuery != null || uri.rawFragment != null) {
            return false
        }
        // Scheme and host compare case-insensitively. A null host, as for a registry-based
        // authority, is refused.
        if (!uri.scheme.equals(base.scheme, true) || uri.host == null || !uri.host.equals(base.host, true) ||
            port(uri) != port(base)
        ) {
            return false
        }
        // Checked on the raw, still-encoded path.
        val path = uri.rawPath ?: return false
        // Normalised to a single trailing slash, so "/o/a/releases" and "/o/a/releases/" both
        // match, and "/o/a/releases-x" does not.
        val releases = base.rawPath.trimEnd('/') + "/"
        // No "." or ".." segment may appear, so a path cannot climb back out of the releases after
        // passing the prefix check.
        if (!path.startsWith(releases) || path.split('/').any { it == "." || it == ".." }) return false
        val rest = path.substring(releases.length)
        // For example, with base "/o/a/releases", a hop accepts ".../releases/latest". A final
        // page needs ".../releases/tag/v1.2.0", with "v1.2.0" matched against tagPattern.
        return if (hop) rest.isNotEmpty() else rest.startsWith("tag/") && tagPattern.matches(rest.substring(4))
    }

    private fun port(uri: URI): Int = when {
        uri.port != -1 -> uri.port
        uri.scheme.equals("https", true) -> 443
        uri.scheme.equals("http", true) -> 80
        else -> -1
    }
}
