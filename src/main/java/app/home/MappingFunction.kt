/*
 * Holds one function object whose integer variant selects among many small unrelated mappings from
 * an untyped value to a result. These include starting push-token registration on an IO coroutine,
 * hex-formatting bytes, and drawing an arc icon. Others pull list keys and sort keys from model
 * objects or give full-row grid spans. Each branch casts its input to the type it expects, so a
 * value of another type throws ClassCastException.
 */
package app.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.core.model.CylaRaParticipant
import app.core.model.CylaRaSummary
import app.core.model.Conversation
import app.core.model.DirectMessage
import app.core.model.Event
import app.core.model.Notification
import app.core.model.Reel
import app.core.model.StreamItem
import app.core.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonBuilder

/**
 * Any variant not matched below, including negatives, falls to the Notification id branch.
 */
class MappingFunction(val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                val token = value as String
                // A new scope is made per call and the launch is not awaited, so this returns Unit
                // before registration finishes and no caller can cancel it.
                CoroutineScope(Dispatchers.IO).launch { registerPushToken(token) }
                Unit
            }
            // Negative bytes print as unsigned, so -1 gives "ff" and 10 gives "0a": always two
            // lowercase digits.
            1 -> "%02x".format(value as Byte)
            2 -> "%02x".format(value as Byte)
            // Both ends are inclusive, so the result is never below 65536.
            3 -> (65536..Int.MAX_VALUE).random()
            4 -> value == null
            5 -> Unit
            6 -> value
            7 -> {
                val builder = value as JsonBuilder
                builder.explicitNulls = true
                builder.encodeDefaults = false
                builder.isLenient = true
                Unit
            }
            8 -> {
                // Four-colour arc ring with a horizontal bar from the centre
                with(value as DrawScope) {
                    // Example on a 100×100 canvas: stroke 22, inset 11, arcs drawn in a 78×78 box
                    // at (11,11), so the stroke's outer edge meets the canvas edge.
                    val strokeWidth = size.minDimension * 0.22f
                    val inset = strokeWidth / 2f
                    val topLeft = Offset(inset, inset)
                    val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                    val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
                    // The four arcs cover 20° to 340° clockwise from three o'clock, leaving a 40°
                    // gap on the right.
                    drawArc(color = Color(0xFF4285F4), startAngle = 20f, sweepAngle = 48f, useCenter = false, topLeft = topLeft, size = arcSize, style = stroke)
                    drawArc(color = Color(0xFF34A853), startAngle = 68f, sweepAngle = 72f, useCenter = false, topLeft = topLeft, size = arcSize, style = stroke)
                    drawArc(color = Color(0xFFFBBC05), startAngle = 140f, sweepAngle = 70f, useCenter = false, topLeft = topLeft, size = arcSize, style = stroke)
                    drawArc(color = Color(0xFFEA4335), startAngle = 210f, sweepAngle = 130f, useCenter = false, topLeft = topLeft, size = arcSize, style = stroke)
                    // On 100×100 the bar spans x 50–100 and y 39–61, stroke-thick and centred
                    // vertically, running into the ring's open gap.
                    drawRect(
                        color = Color(0xFF4285F4),
                        topLeft = Offset(size.width / 2f, size.height / 2f - inset),
                        size = Size(size.width / 2f, strokeWidth),
                    )
                }
                Unit
            }
            9 -> (value as DirectMessage).id
            10 -> (value as Conversation).id
            // The prefixes keep conversation and user keys apart when both share one list and an
            // id value.
            11 -> "conv-" + (value as Conversation).id
            12 -> "user-" + (value as User).id
            13 -> (value as User).id
            // Registers an empty cleanup, so disposal does nothing.
            14 -> (value as DisposableEffectScope).onDispose { }
            15 -> (value as CylaRaParticipant).userId
            16 -> (value as CylaRaSummary).id
            17 -> (value as User).id
            18 -> {
                val event = value as Event
                // Sort rank: live first, then upcoming, then ended
                if (event.isLive) 0 else if (event.hasEnded) 2 else 1
            }
            // Events whose start time is missing or unparseable get Long.MAX_VALUE and so sort
            // after all others.
            19 -> parseIsoMillis((value as Event).startsAt) ?: Long.MAX_VALUE
            20 -> (value as Event).id
            21 -> (value as StreamItem).id
            22 -> (value as Reel).id
            23 -> Unit
            // Makes the item fill the whole row whatever the current column count.
            24 -> with(value as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            25 -> with(value as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            26 -> with(value as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            27 -> with(value as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            28 -> with(value as LazyGridItemSpanScope) { GridItemSpan(maxLineSpan) }
            else -> (value as Notification).id
        }
    }
}
