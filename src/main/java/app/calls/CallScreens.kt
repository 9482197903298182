/*
 * Draws the call controls: one round icon button that the others reuse, a microphone toggle built
 * on it, and the ringing-call layout with the caller, the call type and decline and accept
 * buttons. JvmName gives the file's Java class the name CallScreens. Only a callType of "video"
 * counts as video, and any other value is shown as voice.
 */
@file:JvmName("CallScreens")

package app.calls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.Avatar
import app.core.model.CallRecord
import app.ui.theme.AppColors
import app.ui.theme.DestructiveColor

/** Green of the accept button. */
private val AcceptColor = Color(0xFF34C759)

/** A round call control; [label] is its content description. */
@Composable
fun CallButton(icon: ImageVector, label: String, color: Color = AppColors.inputBackground, onClick: () -> Unit) {
    // The circle background is drawn under the 64dp button, so each control is a filled disc of
    // color.
    IconButton(onClick = onClick, modifier = Modifier.size(64.dp).background(color, CircleShape)) {
        // The tint is white on every background colour.
        Icon(icon, label, tint = Color.White)
    }
}

/** The microphone control of a call: [enabled] is whether the microphone is on; a tap asks for the other state. */
@Composable
fun callToggle(enabled: Boolean, onToggle: (Boolean) -> Unit) {
    // A tap passes the opposite of enabled, so true sends false; the icon flips only once the
    // caller feeds the new value back. While muted, the button uses translucent white.
    CallButton(
        if (enabled) Icons.Filled.Mic else Icons.Filled.MicOff,
        if (enabled) "Mute" else "Unmute",
        if (enabled) AppColors.inputBackground else Color.White.copy(alpha = 0.3f)
    ) { onToggle(!enabled) }
}

/** A ringing call: who calls and how, with decline and accept buttons. */
@Composable
fun callRecordItem(call: CallRecord, onDecline: () -> Unit, onAccept: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Avatar(call.callerAvatar, 110f)
        Spacer(Modifier.height(16.dp))
        Text(call.callerName, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(
            if (call.callType == "video") "Incoming video call" else "Incoming voice call",
            color = AppColors.textSecondary,
            modifier = Modifier.padding(top = 6.dp)
        )
        // A 56dp gap separates the caller details from the buttons.
        Spacer(Modifier.height(56.dp))
        // The buttons sit 72dp apart, decline first and accept second.
        Row(horizontalArrangement = Arrangement.spacedBy(72.dp)) {
            CallButton(Icons.Filled.CallEnd, "Decline", DestructiveColor, onDecline)
            // The accept icon matches the call type: a camera for video, a phone otherwise.
            CallButton(if (call.callType == "video") Icons.Filled.Videocam else Icons.Filled.Call, "Accept", AcceptColor, onAccept)
        }
    }
}
