package unnamed

import androidx.compose.ui.graphics.Color

/**
 * A packed Compose colour (the Color value class as the files hold it). The statics read and
 * change packed colours through the served Compose Color.
 */
data class ColorValue(@JvmField val value: Long) {
    /**
     * The statics reinterpret the long's bits as Compose's ULong without converting them. A
     * negative long is a colour whose top bit is set.
     */
    companion object {
        const val MODE = 0
        const val UNSPECIFIED = 16L

        /** Black, the colour used where none is given. */
        @JvmField
        val DEFAULT_COLOR = Color.Black.value.toLong()

        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic
        fun alpha(color: Long): Float = Color(color.toULong()).alpha

        @JvmStatic
        fun red(color: Long): Float = Color(color.toULong()).red

        @JvmStatic
        fun green(color: Long): Float = Color(color.toULong()).green

        @JvmStatic
        fun blue(color: Long): Float = Color(color.toULong()).blue
    }
}
