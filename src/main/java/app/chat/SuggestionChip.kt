/*
 * Draws a short text in one of several fixed styles chosen by variant, as a three-argument
 * function object for lists, buttons and settings cards. Variant 0 builds an empty-search message
 * with an icon. The other variants draw a single Text, each with its own colour, size, padding or
 * case change.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import P.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import P.Icon
import P.Text
import app.ui.theme.MutedTextColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.SettingsAccentColor
import app.settings.SettingsTextColor
import app.theme.TextSecondary
import app.ui.icons.EmptySearchIcon

// ── Text content ──────────────────────────────────────────────────────────────

// Text-only content for list items, buttons and settings cards; `variant` selects the style.
class SuggestionChip(val text: String, val variant: Int) : kotlin.jvm.functions.Function3<Any?, Composer, kotlin.Int, Unit> {
    /**
     * `scope` and `changed` are not read. Any variant outside 0 to 4 uses the accent-coloured
     * settings style.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: kotlin.Int) {
        // Only variant 0 draws more than one element.
        when (variant) {
            // The column fills the width and centres its children, so the icon and message stack
            // in the middle, 60dp below the top and 16dp apart.
            0 -> Column(
                modifier = Modifier.fillMaxWidth().padding(top = 60.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null description leaves the decorative icon out of accessibility.
                Icon(
                    imageVector = EmptySearchIcon,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = TextSecondary
                )
                // The text is wrapped in quotes as given, so "cat" shows as: No results for "cat".
                Text(
                    text = "No results for \"" + text + "\"",
                    color = MutedTextColor,
                    fontSize = 15.sp
                )
            }
            // White semibold text with no size, padding or case change.
            1 -> Text(
                text = text,
                color = Color.White,
                fontWeight = FontWeight.SemiBold
            )
            // The whole string is uppercased, so "recent" renders as RECENT, with 0.6sp letter
            // spacing.
            2 -> Text(
                text = text.uppercase(),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.6.sp
            )
            // Only the first character is uppercased, so "hello world" becomes "Hello world".
            // Empty text stays empty.
            3 -> Text(text = text.replaceFirstChar { it.uppercase() })
            // This variant and the else branch share padding and size and differ only in colour.
            4 -> Text(
                text = text,
                modifier = Modifier.padding(14.dp),
                color = SettingsTextColor,
                fontSize = 17.sp
            )
            else -> Text(
                text = text,
                modifier = Modifier.padding(14.dp),
                color = SettingsAccentColor,
                fontSize = 17.sp
            )
        }
    }
}
