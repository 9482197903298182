/*
 * Supplies the content of three notification buttons. Each shared instance is a three-argument
 * function that takes the composer and change flags, skips work when composition allows, and
 * otherwise emits one Text whose label, size, color and weight depend on kind.
 */
package app.notifications

import G3.sp
import P.Text
import S0.FontWeight
import T.Composer
import app.theme.AppColors

/** Content of the notification action buttons, selected by [kind]. */
class NotificationActionButton(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    companion object {
        @JvmField val RETRY_BUTTON = NotificationActionButton(0)
        @JvmField val MARK_ALL_READ_BUTTON = NotificationActionButton(1)
        @JvmField val ENABLE_BUTTON = NotificationActionButton(2)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Nothing changed since the last composition: skip this group.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Only 0 and 1 are matched here, so any other kind, including ENABLE_BUTTON's 2, falls to
        // the Enable label.
        when (kind) {
            0 -> Text(
                "Retry", null, 0L, 14.sp, FontWeight.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                199686, 0, 131030
            )
            // Only the Mark all read label uses the accent color, a 13 sp size and the default
            // weight.
            1 -> Text(
                "Mark all read", null, AppColors.accent, 13.sp, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 3078, 0, 131058
            )
            else -> Text(
                "Enable", null, 0L, 12.sp, FontWeight.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                199686, 0, 131030
            )
        }
        return Unit
    }
}
