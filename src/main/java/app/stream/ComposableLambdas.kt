/*
 * Holds fixed Compose content as lambda values in one singleton object, so callers can pass the
 * same instance as a slot argument (dialog title or text, icon, placeholder, drag handle) instead
 * of writing a new lambda at each call site. Each lambda takes no parameters and reads no state,
 * so it draws the same thing every time. Colours come from StreamColors or plain white. @JvmField
 * exposes each value as a plain static field rather than through a getter.
 */
package app.stream

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.StreamColors

/**
 * Reusable @Composable lambda instances.
 */
object ComposableLambdas {

    /**
     * Bottom sheet drag handle in the muted colour.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmField val DragHandleLambda: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = StreamColors.Muted)
    }

    @JvmField val StartStreamPromptLambda: @Composable () -> Unit = {
        Text("Start your live stream?")
    }

    /**
     * Body text asking for a stream title before going live.
     */
    @JvmField val TitleRequiredPromptLambda: @Composable () -> Unit = {
        Text("Please enter a stream title before going live.")
    }

    /**
     * Close icon whose content description "Exit" is what accessibility services announce. Its
     * tint is fixed white rather than a theme colour.
     */
    @JvmField val ExitButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Exit", tint = Color.White)
    }

    @JvmField val SearchViewersFieldLambda: @Composable () -> Unit = {
        Text("Search viewers...", color = StreamColors.Muted)
    }

    /**
     * Same Close glyph as the exit button but labelled "Dismiss", drawn at 60% opacity and fixed
     * to 14 dp.
     */
    @JvmField val DismissButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Dismiss", tint = Color.White.copy(alpha = 0.6f), modifier = Modifier.size(14.dp))
    }

    @JvmField val PermissionsNeededTitleLambda: @Composable () -> Unit = {
        Text("Permissions Needed")
    }

    /**
     * Heading and numbered steps for connecting an external encoder.
     */
    @JvmField val ConnectInstructionsLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading is styled explicitly at 14 sp semibold white. The enclosing Column
            // spaces it and every step 10 dp apart and aligns them all to the start.
            Text(
                "How to connect",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Step numbers are passed by hand, so inserting or removing a step means renumbering
            // the calls after it.
            showNumberedStep(1, "In OBS open Settings > Stream and choose Custom.")
            showNumberedStep(2, "Paste the Server URL and Stream Key.")
            showNumberedStep(3, "Add your cameras as sources, then click Start Streaming.")
        }
    }

    @JvmField val EndStreamPromptLambda: @Composable () -> Unit = {
        Text("End live stream?")
    }

    @JvmField val CohostPermissionLambda: @Composable () -> Unit = {
        Text("Camera and microphone access are required to co-host.")
    }

    /**
     * Warning text drawn with default styling, so its colour and size come from the surrounding
     * container.
     */
    @JvmField val EndStreamWarningLambda: @Composable () -> Unit = {
        Text("This will end the stream for everyone watching.")
    }

    @JvmField val AddTitleLambda: @Composable () -> Unit = {
        Text("Add a Title")
    }

    /**
     * Draws text and padding only, 8 dp horizontal and 3 dp vertical. Any badge background must
     * come from whatever wraps it.
     */
    @JvmField val LiveBadgeLambda: @Composable () -> Unit = {
        Text(
            "LIVE",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        )
    }

    @JvmField val StartFailedLambda: @Composable () -> Unit = {
        Text("Could Not Start Stream")
    }

    /**
     * The auto-mirrored Send icon flips in right-to-left layouts. It uses the accent tint rather
     * than the muted one.
     */
    @JvmField val SendButtonLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = StreamColors.Accent)
    }

    @JvmField val EncoderHintLambda: @Composable () -> Unit = {
        Text("You'll get a Server URL and Stream Key to paste into your encoder.")
    }

    @JvmField val StreamTitlePlaceholderLambda: @Composable () -> Unit = {
        Text("Stream title...", color = StreamColors.Muted)
    }

    /**
     * A null content description marks this icon and the leading one as decorative, so neither is
     * announced.
     */
    @JvmField val TrailingIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, null, tint = StreamColors.Muted)
    }

    @JvmField val LeadingIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null, tint = StreamColors.Muted)
    }

    /**
     * At 12 sp this placeholder is smaller than the other placeholders, which keep the default
     * size.
     */
    @JvmField val ChatPlaceholderLambda: @Composable () -> Unit = {
        Text("Say something…", color = StreamColors.Muted, fontSize = 12.sp)
    }
}
