package app.stream

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.foundation.layout.size
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.StreamColors

/** Background of the Invite button in the co-host viewer list. */
val InviteButtonColor = StreamColors.Accent

/** The glow behind a gift card: ConfettiDrawer's particles at [phase] (seconds into the gift's 3.5 s). */
fun DrawScope.drawGiftGlow(gift: Gift, phase: Float) = ConfettiDrawer(gift, phase).invoke(this)

/** A gift's card: its image or emoji, its name and its price. */
@Composable
fun GiftCard(gift: Gift, modifier: Modifier) {
    Row(
        modifier.clip(RoundedCornerShape(16.dp)).background(Color.Black.copy(alpha = 0.55f)).padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        drawGiftIcon(gift, Modifier.size(40.dp))
        Column {
            Text(gift.name, color = Color.White, fontWeight = FontWeight.Bold)
            Text("${gift.coinCost} coins", color = StreamColors.Muted, fontSize = 12.sp)
        }
    }
}

/** One numbered step of the encoder instructions. */
@Composable
fun showNumberedStep(number: Int, text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$number.", color = StreamColors.Accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text(text, color = Color.White, fontSize = 13.sp)
    }
}

/** A label and a value (the OBS server URL or stream key); tapping copies the value. */
@Composable
fun showCopyableRow(label: String, value: String) {
    val clipboard = LocalClipboardManager.current
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.08f))
            .clickable { clipboard.setText(AnnotatedString(value)) }.padding(12.dp)
    ) {
        Text(label, color = StreamColors.Muted, fontSize = 12.sp)
        Text(value, color = Color.White, fontSize = 14.sp)
        Text("Tap to copy", color = StreamColors.Muted, fontSize = 11.sp)
    }
}

/** A small pill button of the co-host lists (Invite, Invited, Declined, Remove, Accept, Decline). */
@Composable
fun StatusActionButton(label: String, background: Color, content: Color, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(background).clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        color = content,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

// Compile-only: lowered code reads this field and calls these functions on StreamScreensKt (minified stand-in types).
@JvmField val json = b7.m_2()

fun showIconTextButton(icon: s0.f_2, text: String, content: C6.a_2, composer: T.p_2, changed: Int) {}

fun streamToggleOption(vararg args: Any?) {}
fun videoEffectsPanel(vararg args: Any?) {}
fun streamIconOption(vararg args: Any?) {}
fun streamDialog(vararg args: Any?) {}
fun streamPrompt(vararg args: Any?) {}

fun showTabButton(changed: Int, onClick: () -> Unit, composer: T.p_2, label: String, icon: s0.f_2, selected: Boolean) {}

fun showParticipantTrack(track: Any?, room: io.livekit.android.room.Room, mirror: Boolean, modifier: f0.q_2, composer: T.p_2, changed: Int) {}

fun showVideoGrid(local: io.livekit.android.room.track.LocalVideoTrack?, remote: List<*>, mirror: Boolean, room: io.livekit.android.room.Room?, speaking: Boolean, composer: T.p_2, changed: Int) {}
