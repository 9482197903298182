/*
 * Picks one piece of composable content by an integer branch and casts the single captured value
 * to the type that branch needs. Branch 0 takes a loading flag for a button label, 1 a user for an
 * avatar, 2 a gift count for a summary card, 3 a Context for a settings link, and the rest a store
 * product for a price label. Callers must pair each branch with a value of the matching type,
 * because a mismatch makes the cast fail during composition.
 */
package app.auth2

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.model.StoreProduct
import app.core.model.User
import app.profile.ProfileAvatar
import app.settings.NotificationSettingsOpener
import app.theme.Accent
import app.theme.OnAccent
import app.ui.SecondaryText
import app.ui.cardSurface
import app.ui.formatCount

internal class ScreenContentLambda(
    private val branch: Int,
    private val captured: Any?
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Branch 4 and any other number reach the else case, which treats captured as a
        // StoreProduct.
        when (branch) {
            0 -> {
                // Label of the verify button, with a spinner while the request is running
                @Suppress("UNCHECKED_CAST")
                val loading = captured as State<Boolean>
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reading loading.value here subscribes this content to the State, so the
                    // spinner appears and disappears as the flag changes without rebuilding the
                    // lambda.
                    if (loading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = OnAccent,
                            strokeWidth = 2.dp
                        )
                    }

                    // The text stays shown beside the spinner, so while loading the row widens by
                    // the 20 dp spinner plus 8 dp spacing.
                    Text(
                        "Verify Email",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            1 -> {
                // The cast accepts null; a missing user gives the avatar a null URL instead of
                // failing.
                val user = captured as User?
                ProfileAvatar(user?.avatarURL)
            }

            2 -> {
                // captured must be a non-null Int here, since casting null to Int throws.
                val giftCount = captured as Int
                // Padding before and after cardSurface gives 16 dp of margin outside the card and
                // 16 dp of spacing inside it.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .cardSurface()
                        .padding(16.dp)
                ) {
                    Text(
                        "Gifts received",
                        fontWeight = FontWeight.Bold
                    )
                    // Zero or a negative count shows the empty message; a count of 3 goes through
                    // formatCount and then gets the suffix.
                    val summary = if (giftCount > 0)
                        "${formatCount(giftCount)} beans earned from gifts"
                    else
                        "No gifts received yet"
                    Text(
                        summary,
                        color = SecondaryText,
                        fontSize = 12.sp
                    )
                }
            }

            3 -> {
                val context: Context = captured as Context
                // Keyed on context, so recompositions reuse the same click handler until a
                // different Context arrives.
                val onClick = remember(context) { NotificationSettingsOpener(context, 0) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 14.dp, vertical = 13.dp)
                ) {
                    Text(
                        "Open System Notification Settings",
                        color = Accent,
                        fontSize = 17.sp
                    )
                }
            }

            else -> {
                // Shows the offer's price, or a plain label when there is none
                val label = (captured as StoreProduct).oneTimePurchaseOfferDetails?.formattedPrice ?: "Buy"
                Text(
                    label,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
