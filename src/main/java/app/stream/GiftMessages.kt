/*
 * Turns gift events into a full-screen overlay that plays one gift at a time. Gifts arrive from
 * the realtime StreamEvent flow and from chat messages of the form "sent <token> ×<count>", which
 * parseGiftCommand maps to catalog items. Both paths go through one EventDeduper and into a
 * bounded queue. A single consumer takes each queued gift and drives a shared 0 to 3.5 s timeline,
 * from which drawChatGifts renders the card, the animated icon and a caption. drawGiftAnimation
 * turns elapsed time into a per-gift offset, scale, rotation and opacity, and drawGiftIcon draws
 * an image or an emoji fallback.
 */
@file:JvmMultifileClass
@file:JvmName("GiftMessagesKt")

package app.stream

import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.core.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.channels.Channel
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin

/**
 * Maps the display token used in chat commands to a catalog id; parseGiftCommand looks a token up
 * here first and matches any other token against catalog names.
 */
val brandPairs = mapOf(
    "Honda TRYBE" to "honda_trybe",
    "BMW TRYBE" to "bmw_trybe",
    "Benz TRYBE" to "benz_trybe",
    "Ferrari TRYBE" to "ferrari_trybe"
)

/**
 * Poses one gift on a 0 to 3.5 timeline, where elapsed is in seconds. Offsets are fractions of
 * the box size and rotation is in degrees.
 */
@Composable
fun drawGiftAnimation(item: GiftItem, elapsed: Float, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // True when the system animator duration scale is set to off
    val animationsDisabled = remember {
        // Read once while this call stays in composition because of remember, so a later change to
        // the setting is not seen until it is composed anew; only a scale of exactly 0 counts as
        // off.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
    // Without animations the gift is held at its settled pose
    val t = if (animationsDisabled) 1.5f else elapsed
    // With animations off t is 1.5, where enter is 1 and exit is 0, so each branch yields its
    // middle pose; opacity below still follows elapsed.
    val id = item.id
    // Eased entry over the first 0.7s, exit between 2.7s and 3.5s
    val enter = 1f - (1f - progressBetween(t, 0f, 0.7f)).pow(3)
    // Cubic ease-out on entry: at t = 0.35 the progress is 0.5 and enter is 1 - 0.5³ = 0.875. Exit
    // is quadratic, so at t = 3.1 it is 0.5² = 0.25.
    val exit = progressBetween(t, 2.7f, 3.5f).pow(2)
    // Base pose for every id; an id with no branch below keeps it, staying centred and growing
    // from scale 0.65 to 1.0.
    val pose = GiftPose()
    pose.offsetX = 0f
    pose.offsetY = 0f
    pose.scale = enter * 0.35f + 0.65f
    pose.rotation = 0f
    // Each branch overrides only the fields it names, and the rest keep the base values set just
    // above.
    when (id) {
        "benz_trybe" -> {
            // Slides in from 0.8 box widths left and leaves 0.7 widths right; at t = 1.5 offsetX
            // is 0.
            pose.offsetX = exit * 0.7f + (1f - enter) * -0.8f
            pose.offsetY = 0.1f
            pose.scale = enter * 0.3f + 0.7f
        }
        "party_bus" -> {
            pose.offsetX = exit * 1.2f + -(1f - enter)
            val wave = 7 * t
            pose.offsetY = 0.08f - abs(sin(wave)) * 0.025f
            pose.rotation = sin(wave) * 2
        }
        "bikers" -> {
            pose.offsetX = exit * 1.2f + (1f - enter) * -1.1f
            pose.offsetY = sin(7 * t) * 0.008f + 0.08f
        }
        "galaxy" -> {
            pose.rotation = 60 * t
            // Scale grows for the whole run, from 0.3 at 0 s to 1.175 at 3.5 s, while the spin
            // reaches 210 degrees.
            pose.scale = t * 0.25f + 0.3f
        }
        "hacker" -> {
            val jitter = sin(37 * t) * 0.012f
            // The jitter fades out between 0.5 s and 1.1 s, leaving only the vertical drift.
            pose.offsetX = (1f - progressBetween(t, 0.5f, 1.1f)) * jitter
            pose.offsetY = sin(3 * t) * -0.015f
        }
        "rocket" -> {
            // Rises steadily: offsetY is 0.5 at 0 s, about 0 at 1.67 s and -0.55 at 3.5 s.
            pose.offsetY = 0.5f - 0.3f * t
            pose.rotation = -12f
        }
        "strong_man" -> {
            val wave = 3 * t
            pose.offsetY = (1f - enter) * 0.16f - abs(sin(wave)) * 0.055f
            // Adds a pulse of up to 0.04 either way on top of the base entry scale.
            pose.scale = sin(wave) * 0.04f + pose.scale
        }
        "ferrari_trybe" -> {
            val remaining = 1f - enter
            pose.offsetX = 1.7f * exit + -1.2f * remaining
            pose.rotation = 22 * remaining - 3
            pose.offsetY = 0.12f
        }
        "royal_lion" -> {
            // One swell of up to 0.06 between 1 s and 2.5 s, peaking at 1.75 s, over a base that
            // grows from 0.5 to 1.0.
            pose.scale = sin(progressBetween(t, 1f, 2.5f) * PI.toFloat()) * 0.06f + (enter * 0.5f + 0.5f)
            pose.rotation = sin(2 * t) * 1.5f
        }
        "developer" -> {
            pose.offsetY = (1f - enter) * 0.4f
            pose.rotation = sin(2 * t) * 3
        }
        "bike" -> {
            pose.offsetX = (1f - enter) * -0.9f + exit
            // Tilts back up to 18 degrees in the middle stretch, peaking near 1.55 s, and is level
            // before 0.7 s and after 2.4 s.
            pose.rotation = -18f * sin(progressBetween(t, 0.7f, 2.4f) * PI.toFloat())
            pose.offsetY = 0.08f
        }
        "fire" -> {
            pose.scale = sin(12 * t) * 0.12f + pose.scale
            pose.offsetY = -t * 0.04f
        }
        "rose" -> {
            pose.offsetY = 0.25f - 0.16f * t
            pose.rotation = sin(3 * t) * 8
        }
        "crown" -> {
            val remaining = 1f - enter
            pose.offsetY = -0.5f * remaining
            pose.rotation = 15 * remaining
        }
        "masculine_trybe" -> {
            pose.offsetX = (1f - enter) * -0.7f
            pose.scale = enter * 0.4f + 0.6f
            pose.offsetY = -0.02f
        }
        "heartbeat" -> {
            // Only the positive half of the sine counts, cubed, so the icon beats up to 10% larger
            // and rests at its base scale in between.
            pose.scale = (max(0f, sin(9 * t)).pow(3) * 0.1f + 1f) * pose.scale
            pose.offsetY = -0.08f
        }
        "beauty_princess" -> {
            val remaining = 1f - enter
            pose.rotation = sin(2 * t) * 4 + -18 * remaining
            pose.offsetY = remaining * 0.15f - 0.15f * exit
        }
        "bmw_trybe" -> {
            val remaining = 1f - enter
            pose.offsetX = exit * 1.2f + -remaining
            pose.offsetY = 0.1f
            pose.rotation = 14 * remaining - sin(2 * t) * 3
        }
        "racing_cars" -> {
            pose.offsetX = exit * 1.5f + (1f - enter) * -1.2f
            pose.offsetY = sin(5 * t) * 0.025f + 0.06f
            pose.rotation = -4f
        }
        "trybe_kingdom" -> {
            pose.offsetY = (1f - enter) * 0.5f
            pose.scale = enter * 0.4f + 0.6f
        }
        "applause" -> {
            val wave = 12 * t
            pose.rotation = sin(wave) * 8
            pose.scale = abs(sin(wave)) * 0.06f + pose.scale
        }
        "diamond" -> {
            pose.rotation = 40 * t
            pose.scale = sin(5 * t) * 0.05f + pose.scale
        }
        "honda_trybe" -> {
            pose.offsetX = -(1f - enter) + exit
            pose.offsetY = 0.12f
            pose.rotation = sin(3 * t) * 1.5f
        }
        "private_jet" -> {
            val remaining = 1f - enter
            pose.offsetX = -0.9f * remaining + exit
            pose.offsetY = remaining * 0.35f - exit * 0.65f
            // Tilt goes from -8 to -20 degrees as it leaves, while the offsets carry it up and to
            // the right.
            pose.rotation = -8 - 12 * exit
        }
    }
    // Fade in over 0.25s and out over the last 0.4s
    val fadeIn = (elapsed / 0.25f).coerceIn(0f, 1f)
    // At 3.3 s the exit fade is 0.2 / 0.4 = 0.5. At 0.1 s fadeIn is 0.4.
    val opacity = ((3.5f - elapsed) / 0.4f).coerceIn(0f, 1f) * fadeIn
    // BoxWithConstraints supplies maxWidth and maxHeight in pixels, which turn the fractional
    // offsets into translations; offsetX 0.5 on a 1080 px wide box moves 540 px.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        drawGiftIcon(
            item = item,
            modifier = Modifier.graphicsLayer {
                translationX = pose.offsetX * constraints.maxWidth
                translationY = pose.offsetY * constraints.maxHeight
                scaleX = pose.scale
                scaleY = pose.scale
                rotationZ = pose.rotation
                alpha = opacity
            }
        )
    }
}

/**
 * Draws the gift's drawable when it has one, otherwise its emoji at 40 sp; the caller's modifier,
 * with its transforms and alpha, applies in both cases.
 */
@Composable
fun drawGiftIcon(item: GiftItem, modifier: Modifier) {
    val iconRes = item.drawable
    if (iconRes != null) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = item.name,
            modifier = modifier
        )
    } else {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.emoji,
                fontSize = 40.sp
            )
        }
    }
}

@Composable
fun drawChatGifts(chat: List<ChatMessage>, realtime: Flow<StreamEvent>, modifier: Modifier = Modifier) {
    // Both event sources pass through this one deduper; the second argument is false for realtime
    // events and true for chat messages.
    val deduper = remember { EventDeduper() }
    // trySend never suspends: once 20 gifts are waiting, or after the channel is closed, further
    // gifts are dropped.
    val giftQueue = remember { Channel<GiftWireEvent>(capacity = 20) }
    val activeGift = remember { mutableStateOf<GiftWireEvent?>(null) }
    // Elapsed seconds of the current gift, shared by the card, the icon pose and the fades.
    val timeline = remember { Animatable(0f) }

    // Collection restarts whenever a different flow instance is passed in.
    LaunchedEffect(realtime) {
        realtime.collect { event ->
            if (event is StreamEvent.Gift && deduper.accept(event.data, false)) {
                giftQueue.trySend(event.data)
            }
        }
    }

    LaunchedEffect(chat) {
        // Each new chat list is scanned from the start, so earlier messages reach deduper.accept
        // again.
        chat.forEach { message ->
            val parsed = parseGiftCommand(message.content) ?: return@forEach
            // A message without a readable time is dropped; the deduper rejects stale ones.
            val sentAt = runCatching { Instant.parse(message.createdAt).toEpochMilli() / 1000.0 }.getOrNull() ?: return@forEach
            val (item, count) = parsed
            // Falls back to the sender name Viewer when the message carries no user.
            val event = GiftWireEvent(message.id, item.id, item.name, count, message.userId, message.user?.username ?: "Viewer", sentAt)
            if (deduper.accept(event, true)) giftQueue.trySend(event)
        }
    }

    LaunchedEffect(Unit) {
        // Plays gifts strictly one after another: animateTo suspends until the timeline ends, so
        // each takes the full 3.5 s, and the loop ends once the channel is closed.
        for (gift in giftQueue) {
            activeGift.value = gift
            // Resets to 0 so each gift starts its timeline from the beginning.
            timeline.snapTo(0f)
            timeline.animateTo(3.5f, animationSpec = tween(durationMillis = 3500, easing = LinearEasing))
            activeGift.value = null
        }
    }

    DisposableEffect(Unit) {
        // After closing, any further trySend fails instead of queuing.
        onDispose { giftQueue.close() }
    }

    activeGift.value?.let { gift ->
        val item = GiftCatalog.catalog.firstOrNull { it.id == gift.giftId }
        if (item != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                BoxWithConstraints(Modifier.fillMaxSize()) {
                    // The second argument is the same exit fade drawGiftAnimation uses, without
                    // the fade-in: 1 until 3.1 s, falling to 0 at 3.5 s.
                    GiftCardWithGlow(false, ((3.5f - timeline.value) / 0.4f).coerceIn(0f, 1f), item, timeline.value, OverlayStyle(0.05f, 0.2f))
                }
                drawGiftAnimation(item = item, elapsed = timeline.value)
                // Caption reads sender · gift name ×count, pushed 170 dp below the centre.
                Text(
                    text = "${gift.senderName} \u00b7 ${item.name} \u00d7${gift.count}",
                    modifier = Modifier.align(Alignment.Center).padding(top = 170.dp),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }
    }
}

fun progressBetween(value: Float, start: Float, end: Float): Float {
    // Maps value linearly onto 0..1 between start and end and clamps outside it; 0.35 between 0
    // and 0.7 gives 0.5. start and end must differ.
    return ((value - start) / (end - start)).coerceIn(0f, 1f)
}

fun parseGiftCommand(content: String): Pair<GiftItem, Int>? {
    // Only the form sent <token> ×<count> is accepted; sent Honda TRYBE ×3 gives token Honda
    // TRYBE, id honda_trybe and count 3.
    if (!content.startsWith("sent ")) return null
    val separatorIndex = content.indexOf(" ×")
    // The separator must not fall inside the sent prefix, which keeps substring(5, separatorIndex)
    // valid.
    if (separatorIndex < 5) return null
    val token = content.substring(5, separatorIndex)
    val giftId = brandPairs[token]
    val giftItem = GiftCatalog.catalog.firstOrNull { gift ->
        if (giftId != null) gift.id == giftId else gift.name == token
    } ?: return null
    // Skips the two-character separator; anything after it that is not a plain integer, such as
    // 3!, rejects the message.
    val count = content.substring(separatorIndex + 2).toIntOrNull() ?: return null
    // Counts outside 1 to 99, such as 0 or 100, are rejected.
    if (count !in 1..99) return null
    return giftItem to count
}
