/*
 * Renders one list entry by index, with a layout chosen by the kind fixed when the object is
 * built. Because the item list is untyped, each branch casts its entry to the shape it expects,
 * and an entry of the wrong shape throws ClassCastException during composition. Kind 0 draws an
 * icon, a title and a subtitle in a padded row; every other kind draws a single line of chat text.
 */
package app.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.ChatMessage

// kind 0: a (title, subtitle, enabled) row; any other kind: a chat message line.
internal class ListItemContent(private val kind: Int, private val items: List<*>) : @Composable (Any, Int) -> Unit {

    @Composable
    override fun invoke(scope: Any, index: Int) {
        when (this.kind) {
            0 -> {
                // Kind 0 entries must be a Triple of String, String and Boolean, and index must
                // lie within items.
                val triple = items[index] as Triple<*, *, *>
                val title = triple.first as String
                val subtitle = triple.second as String
                // This flag selects the icon and its tint: true gives a white trophy, false gives
                // a lock dimmed with TextDisabled.
                val earned = triple.third as Boolean
                Row(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth()
                        .listItemStyle()
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title also serves as the icon's content description, so screen readers
                    // announce the row by its title.
                    Icon(
                        imageVector = if (earned) Icons.Filled.EmojiEvents else Icons.Filled.Lock,
                        contentDescription = title,
                        tint = if (earned) Color.White else TextDisabled,
                    )
                    Text(title, fontSize = 12.sp)
                    Text(subtitle, color = TextDisabled, fontSize = 10.sp)
                }
            }
            else -> {
                val message = items[index] as ChatMessage
                // A message without a user falls back to a placeholder name, so content "hi" with
                // no user renders "@someone: hi".
                val username = message.user?.username ?: "someone"
                Text(
                    "@" + username + ": " + message.content,
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
