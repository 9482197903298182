/*
 * Answers every size request with a square whose side is the screen's longer edge in pixels,
 * ignoring the request itself; factories with equal contexts compare equal.
 */
package ui.size

import android.content.Context
import request.SizeRequest

public class ScreenSizeFactory(
    val context: Context,
) : SizeProvider {
    override fun resolveSize(request: SizeRequest): Size {
        val displayMetrics = context.resources.displayMetrics
        val size =
            Pixels(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean =
        this === other ||
            ((other is ScreenSizeFactory) && context == other.context)

    override fun hashCode(): Int = context.hashCode()
}
