/*
 * Renders a head-to-head battle between two live hosts. BattleScreen opens one LiveKitManager per
 * host, shows each host's first video track side by side, and overlays a countdown, a score bar,
 * gift buttons and, once the battle has ended, a winner banner. All battle data sits in one state
 * holder. It starts from the argument and is replaced by each value observeBattle emits, and every
 * score, name and end flag on screen is read from it. A one-second clock recomputes the remaining
 * time from the parsed end timestamp, and BattleFetch is launched when it reaches zero before the
 * battle is marked ended. Tapping a gift button sets a target side, which opens GiftSheet; sending
 * clears the target and calls sendBattleGift, whose result drives a status line that clears itself
 * after three seconds.
 */
@file:JvmMultifileClass
@file:JvmName("BattleScreenKt")

package app.cylara

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.model.Battle
import app.core.model.BattleSide
import app.livekit.LiveKitManager
import app.livekit.VideoTrackInfo
import app.theme.TextSecondary
import io.livekit.android.room.Room
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// PK Battle screen: two LiveKit rooms side by side (host A left, host B right),
// a countdown, the live score bar, gift buttons and the winner overlay.

// Accent colours of the two sides.
val HostAColor = Gold
val HostBColor = Color(0xFF2F80FF)

// Gifts offered in the battle gift sheet: price in coins, emoji and name.
val GiftCatalog = listOf(
    BattleGift(5, "🌹", "Rose"),
    BattleGift(10, "🔥", "Fire"),
    BattleGift(50, "👑", "Crown"),
    BattleGift(200, "💎", "Diamond"),
    BattleGift(500, "🚀", "Rocket"),
    BattleGift(1000, "🌌", "Galaxy"),
)

/**
 * Bottom sheet for choosing one gift for one recipient. A tap only marks a tile with the accent
 * border, and the Send button stays disabled until a gift is selected; pressing it then hands that
 * gift to onSend. The sheet does not close itself, so both onSend and onDismiss must remove it, as
 * BattleScreen does by setting giftTarget to null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftSheet(
    recipientName: String,
    accent: Color,
    onSend: (BattleGift) -> Unit,
    onDismiss: () -> Unit,
) {
    // The selection lives only in this composition, so it is lost whenever the caller stops
    // composing the sheet.
    var selectedGift by remember { mutableStateOf<BattleGift?>(null) }
    // Each opening starts with nothing selected.
    LaunchedEffect(Unit) { selectedGift = null }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = SheetBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                "Gift $recipientName",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // Lays the catalogue out three per row, which gives two full rows for six gifts. A
            // shorter last chunk would have wider tiles, since each tile takes weight 1 of its own
            // row.
            GiftCatalog.chunked(3).forEach { rowGifts ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Tiles are compared with ==, so the selected tile gets the accent border. The
                    // others get a transparent border of the same width, which keeps every tile
                    // the same size.
                    rowGifts.forEach { gift ->
                        val borderColor = if (selectedGift == gift) accent else Color.Transparent
                        GiftTile(
                            gift = gift,
                            enabled = true,
                            onClick = { selectedGift = gift },
                            modifier = Modifier
                                .weight(1f)
                                .border(1.5.dp, borderColor, RoundedCornerShape(16.dp)),
                        )
                    }
                }
            }
            // The safe call means a null selection sends nothing, matching the enabled flag.
            Button(
                onClick = { selectedGift?.let(onSend) },
                enabled = selectedGift != null,
                colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Send Gift", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * One catalogue tile showing emoji, name and coin price. When enabled is false, clicks are ignored
 * and the tile is drawn at 40% opacity. The caller's modifier comes first in the chain, so its
 * weight and border sit outside this tile's clip and background.
 */
@Composable
@JvmName("battleGiftItem") // the name lowered callers (MixedDispatcher) use
fun GiftTile(
    gift: BattleGift,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Clip comes before background so the card colour follows the rounded corners. Padding comes
    // after clickable, so the whole tile, padding included, responds to taps.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(CardBackground)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.4f)
            .padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(gift.emoji, fontSize = 34.sp)
        Spacer(Modifier.height(6.dp))
        Text(gift.name, color = TextMuted, fontSize = 12.sp)
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = TextSecondary,
            )
            Spacer(Modifier.width(2.dp))
            Text(gift.coins.toString(), color = TextSecondary, fontSize = 11.sp)
        }
    }
}

/**
 * Shows one host's video when a track is known. Otherwise it shows a spinner in the host's accent,
 * the host label and a connecting hint on a near-black box. The room is passed on only when
 * rendering the track.
 */
@Composable
fun VideoTile(
    track: VideoTrackInfo?,
    room: Room?,
    label: String,
    accent: Color,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.background(Color(0xFF0E0E0E)),
        contentAlignment = Alignment.Center,
    ) {
        if (track != null) {
            renderVideoTrack(track.track, room, false, Modifier.fillMaxSize())
        } else {
            // Placeholder until the host's video track arrives.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                CircularProgressIndicator(modifier = Modifier.size(26.dp), color = accent, strokeWidth = 2.dp)
                Text(
                    label,
                    color = TextSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text("Connecting…", color = TextSecondary.copy(alpha = 0.6f), fontSize = 11.sp)
            }
        }
    }
}

/**
 * Hosts the whole battle view for one battle and owns the two managers, the battle state, the
 * clock and the gift flow. The back press, the close button and the banner's Done button all call
 * onExit. Both managers are disconnected when this composable leaves composition.
 */
@Composable
fun BattleScreen(
    battle: Battle,
    onExit: () -> Unit,
) {
    // Back press calls onExit instead of the default back action, the same as the close button.
    BackHandler(onBack = onExit)
    KeepScreenOn()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // One LiveKitManager per hosted live, each with its own Room.
    val managerA = remember { LiveKitManager(context) }
    val managerB = remember { LiveKitManager(context) }
    // Seeded with the battle passed in; after that, updates come only from observeBattle. Because
    // remember has no key, a different battle argument on recomposition does not replace this
    // state.
    val battleState = remember { mutableStateOf(battle) }
    // Each manager's track list is collected separately, and only the first entry of each list is
    // shown.
    val videoTracksA by managerA.videoTracks.collectAsState()
    val videoTracksB by managerB.videoTracks.collectAsState()

    // Ticking clock the countdown is computed from, so a late tick self-corrects.
    val nowState = remember { mutableStateOf(System.currentTimeMillis()) }
    // Runs until the effect is cancelled when the screen leaves composition. Each tick triggers a
    // recomposition that recomputes remainingSeconds.
    LaunchedEffect(Unit) {
        while (true) {
            nowState.value = System.currentTimeMillis()
            delay(1000)
        }
    }
    // Keyed on the stream id. If an observed update changes the id, this coroutine is cancelled
    // and connect runs again with the new id.
    LaunchedEffect(battleState.value.hostAStreamId) {
        managerA.connect(battleState.value.hostAStreamId)
    }
    LaunchedEffect(battleState.value.hostBStreamId) {
        managerB.connect(battleState.value.hostBStreamId)
    }
    // Keeps scores and end state up to date while the screen is shown.
    LaunchedEffect(battleState.value.id) {
        // Each emitted battle replaces the whole state, so scores, endsAt, hasEnded and the winner
        // all follow the observed data. The collection restarts if the id changes.
        observeBattle(battleState.value.id).collect { battleState.value = it }
    }
    // The managers are remembered, so these are the same instances that connect was called on.
    DisposableEffect(Unit) {
        onDispose {
            managerA.disconnect()
            managerB.disconnect()
        }
    }

    // Only the first 19 characters (yyyy-MM-dd'T'HH:mm:ss) are parsed, as UTC;
    // fractional seconds and any offset are dropped.
    val endsAt = battleState.value.endsAt
    // Remembered per endsAt string, so parsing runs only when that value changes, not on every
    // clock tick.
    val endsAtMillis: Long? = remember(endsAt) {
        // A null string, or one shorter than 19 characters, yields null. That shows as --:-- and
        // leaves gifting enabled, because a null remaining time never counts as time up.
        if (endsAt != null && endsAt.length >= 19) {
            try {
                // Locale.US keeps the digit parsing independent of the device locale.
                val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                fmt.timeZone = TimeZone.getTimeZone("UTC")
                fmt.parse(endsAt.take(19))?.time
            } catch (e: Exception) {
                Log.w("TrybeBattle", "unparseable battle endsAt: $endsAt")
                null
            }
        } else {
            null
        }
    }
    // Integer division truncates, so 65,900 ms left gives 65 seconds, which shows as 1:05. A
    // negative difference is clamped to 0, so the timer stops at 0:00.
    val remainingSeconds: Long? = endsAtMillis?.let { endMs ->
        val diff = (endMs - nowState.value) / 1000
        if (diff < 0L) 0L else diff
    }
    val timesUp = remainingSeconds != null && remainingSeconds <= 0L
    // Gifting closes as soon as either the observed battle reports hasEnded or the local clock
    // reaches zero.
    val canGift = !battleState.value.hasEnded && !timesUp
    // Once the time is up, a host ends the battle on the server (BattleFetch), which names the winner.
    LaunchedEffect(timesUp) { if (timesUp && !battleState.value.hasEnded) BattleFetch(battleState.value.id)(this) }

    // Holds the side whose gift sheet is open; null means no sheet. The gift buttons set it, and
    // sending or dismissing clears it.
    var giftTarget by remember { mutableStateOf<BattleSide?>(null) }
    val statusMessage = remember { mutableStateOf<String?>(null) }
    // True after a successful send, which turns the status text gold; false turns it white.
    val statusSuccess = remember { mutableStateOf(false) }
    // The status line clears itself after a short while.
    LaunchedEffect(statusMessage.value) {
        // Keyed on the message text, so a new message restarts the three-second wait. The same
        // text set twice in a row leaves the key unchanged and does not restart the wait.
        if (statusMessage.value != null) {
            delay(3000)
            statusMessage.value = null
        }
    }

    // Display names fall back to the username, then to a fixed label.
    val hostAName = battleState.value.hostA?.let { it.displayName.ifEmpty { it.username.ifEmpty { "Host A" } } } ?: "Host A"
    // A host with an empty displayName shows the username, a host whose names are both empty shows
    // the fixed label, and a null host also shows the fixed label.
    val hostBName = battleState.value.hostB?.let { it.displayName.ifEmpty { it.username.ifEmpty { "Host B" } } } ?: "Host B"

    // Layers from bottom to top: videos, scrims, top bar, score bar and bottom controls. When the
    // battle has ended, the winner banner is drawn over all of them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Two video tiles side by side with a thin divider.
        Row(modifier = Modifier.fillMaxSize()) {
            // firstOrNull() stays null until the first track arrives, and a null track shows the
            // placeholder.
            VideoTile(
                track = videoTracksA.firstOrNull(),
                room = managerA.room,
                label = hostAName,
                accent = HostAColor,
                modifier = Modifier.weight(1f).fillMaxHeight(),
            )
            Box(
                Modifier
                    .fillMaxHeight()
                    .width(2.dp)
                    .background(Color.White.copy(alpha = 0.25f)),
            )
            VideoTile(
                track = videoTracksB.firstOrNull(),
                room = managerB.room,
                label = hostBName,
                accent = HostBColor,
                modifier = Modifier.weight(1f).fillMaxHeight(),
            )
        }

        // Top and bottom scrims keep the overlaid controls readable over video.
        Box(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
                .align(Alignment.TopCenter)
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.55f), Color.Transparent))),
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(180.dp)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.65f)))),
        )

        // Top bar holding the close button, the title and the countdown. Equal-weight spacers on
        // both sides of the title keep it centred between the close button and the timer.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.45f),
            ) {
                IconButton(onClick = onExit) {
                    Icon(Icons.Filled.Close, contentDescription = "Leave battle", tint = Color.White)
                }
            }
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.Bolt,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White,
                )
                Text(
                    "PK Battle",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(Modifier.weight(1f))
            CountdownTimer(remainingSeconds, battleState.value.hasEnded)
        }

        // The 56 dp top padding, added after the same status bar padding the top bar uses, places
        // the score bar below the top bar's row.
        ScoreBar(
            scoreA = battleState.value.scoreA,
            scoreB = battleState.value.scoreB,
            nameA = hostAName,
            nameB = hostBName,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 56.dp)
                .padding(horizontal = 16.dp),
        )

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shown only while a status message is set; the delayed effect above removes it.
            statusMessage.value?.let { message ->
                Text(
                    message,
                    color = if (statusSuccess.value) Gold else Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both buttons share canGift, so they are enabled and disabled together.
                GiftButton(
                    label = "Gift $hostAName",
                    color = HostAColor,
                    enabled = canGift,
                    modifier = Modifier.weight(1f),
                    onClick = { giftTarget = BattleSide.A },
                )
                GiftButton(
                    label = "Gift $hostBName",
                    color = HostBColor,
                    enabled = canGift,
                    modifier = Modifier.weight(1f),
                    onClick = { giftTarget = BattleSide.B },
                )
            }
            // The countdown has run out but the result has not arrived yet.
            if (!canGift && !battleState.value.hasEnded) {
                // Covers the gap between the local countdown reaching zero and the observed battle
                // reporting hasEnded.
                Text(
                    "Time's up — tallying the winner…",
                    color = TextSecondary,
                    fontSize = 12.sp,
                )
            }
        }

        // The banner depends only on the observed hasEnded flag, so it appears whether or not the
        // local countdown has reached zero.
        if (battleState.value.hasEnded) {
            WinnerBanner(battle = battleState.value, nameA = hostAName, nameB = hostBName, onExit = onExit)
        }
    }

    // The gift sheet is composed only while a target side is set; clearing giftTarget removes it.
    giftTarget?.let { side ->
        val recipientName = if (side == BattleSide.A) hostAName else hostBName
        val accent = if (side == BattleSide.A) HostAColor else HostBColor
        // Remembered per scope and side, so the lambda is rebuilt when the target side changes.
        // Clearing giftTarget first closes the sheet at once. The send then runs in the screen's
        // scope and reads battleState.value when it starts, so it uses the newest observed battle.
        val onSend: (BattleGift) -> Unit = remember(scope, side) {
            { gift ->
                giftTarget = null
                scope.launch {
                    val sent = sendBattleGift(battleState.value, side, gift)
                    // The Boolean result of sendBattleGift sets both the colour flag and the
                    // status text.
                    statusSuccess.value = sent
                    statusMessage.value = if (sent) "Sent ${gift.emoji} ${gift.name}" else "Couldn't send that gift."
                }
            }
        }
        GiftSheet(
            recipientName = recipientName,
            accent = accent,
            onSend = onSend,
            onDismiss = { giftTarget = null },
        )
    }
}

/**
 * Formats whole seconds as minutes and zero-padded seconds: 65 gives 1:05 and 600 gives 10:00.
 * hasEnded takes priority over any seconds value, and null shows --:--.
 */
@Composable
fun CountdownTimer(seconds: Long?, hasEnded: Boolean) {
    val text = when {
        hasEnded -> "Ended"
        seconds == null -> "--:--"
        else -> {
            val m = seconds / 60
            val s = seconds % 60
            "%d:%02d".format(m, s)
        }
    }
    // Highlight the timer in gold during the last ten seconds.
    val isUrgent = !hasEnded && seconds != null && seconds in 1..10
    // The gold background appears from 10 seconds down to 1. At 0 the timer goes back to the dark
    // background while the screen waits for the result.
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = if (isUrgent) Gold.copy(alpha = 0.9f) else Color.Black.copy(alpha = 0.45f),
    ) {
        Text(
            text,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        )
    }
}

/**
 * Pill-shaped gift button used for both sides. When disabled, clicks are ignored, the fill drops
 * to 25% alpha and the row is drawn at 60% opacity on top of that.
 */
@Composable
fun GiftButton(
    label: String,
    color: Color,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(if (enabled) color else color.copy(alpha = 0.25f))
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.6f)
            .padding(vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.CardGiftcard,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
        Text(
            label,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Shows both scores, a two-colour proportional bar and both names. Negative scores are displayed
 * and weighted as 0.
 */
@Composable
fun ScoreBar(
    scoreA: Int,
    scoreB: Int,
    nameA: String,
    nameB: String,
    modifier: Modifier,
) {
    // Proportional fill, guarded against a zero total and kept off the very ends.
    val a = if (scoreA < 0) 0 else scoreA
    val b = if (scoreB < 0) 0 else scoreB
    val total = a + b
    val safeTotal = if (total < 1) 1 else total
    // For scores 30 and 10, the total is 40 and the fraction is 0.75, so side A fills three
    // quarters of the bar. For 0 and 0, the total is guarded to 1, giving 0, which is clamped up
    // to 0.03. For 100 and 0, the fraction 1.0 is clamped down to 0.97. The clamp keeps both
    // weights positive, which Modifier.weight requires.
    val fraction = (a.toFloat() / safeTotal.toFloat()).coerceIn(0.03f, 0.97f)
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "$a",
                modifier = Modifier.weight(1f),
                color = HostAColor,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )
            Text(
                "VS",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "$b",
                modifier = Modifier.weight(1f),
                color = HostBColor,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
            )
        }
        Spacer(Modifier.height(6.dp))
        // The clip on the row rounds the outer ends of the combined bar, not each segment.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(RoundedCornerShape(5.dp)),
        ) {
            // The two weights add up to 1, so the boundary sits at fraction of the bar's width.
            Box(modifier = Modifier.weight(fraction).fillMaxHeight().background(HostAColor))
            Box(modifier = Modifier.weight(1f - fraction).fillMaxHeight().background(HostBColor))
        }
        Spacer(Modifier.height(4.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                nameA,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                nameB,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.End,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Full-screen overlay with the outcome, the final score and a Done button that calls onExit. The
 * winner id is compared with host A's user id first, then host B's; any other value shows It's a
 * tie!
 */
@Composable
fun WinnerBanner(battle: Battle, nameA: String, nameB: String, onExit: () -> Unit) {
    val winnerId = battle.winnerUserId
    val winnerName = when (winnerId) {
        battle.hostAUserId -> nameA
        battle.hostBUserId -> nameB
        else -> null
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.72f))
            .clickable(enabled = false, onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Filled.EmojiEvents,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color(0xFFFFC93C),
            )
            Text(
                if (winnerName != null) "$winnerName wins!" else "It's a tie!",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Uses the raw scores from the battle, so negative values are shown as they are,
            // unlike in ScoreBar.
            Text(
                "${battle.scoreA}  —  ${battle.scoreB}",
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(4.dp))
            Button(
                onClick = onExit,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Gold, contentColor = Color.White),
            ) { Text("Done") }
        }
    }
}
