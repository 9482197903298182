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
    val emptyContentLambda: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(color = StreamColors.Muted)
    }

    val StartStreamPromptLambda: @Composable () -> Unit = {
        Text("Start your live stream?")
    }

    val TitleRequiredPromptLambda: @Composable () -> Unit = {
        Text("Please enter a stream title before going live.")
    }

    /**
     * The Exit and Dismiss buttons share this icon, so the content description is what tells them
     * apart for screen readers.
     */
    val ExitButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Exit", tint = Color.White)
    }

    val SearchViewersFieldLambda: @Composable () -> Unit = {
        Text("Search viewers...", color = StreamColors.Muted)
    }

    /**
     * Drawn at a fixed 14.dp, smaller than the Exit icon, with a tint computed at a 0.6 factor.
     */
    val DismissButtonLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Dismiss", tint = Color.White.copy(alpha = 0.6f), modifier = Modifier.size(14.dp))
    }

    val PermissionsNeededTitleLambda: @Composable () -> Unit = {
        Text("Permissions Needed")
    }

    /**
     * Heading and numbered steps for connecting an external encoder.
     */
    val ConnectInstructionsLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "How to connect",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Step numbers are passed explicitly rather than counted, so inserting or reordering a
            // step means renumbering the steps that follow it.
            showNumberedStep(1, "In OBS open Settings > Stream and choose Custom.")
            // "Server URL" and "Stream Key" match the wording of the encoder hint, so keep the two
            // texts in step.
            showNumberedStep(2, "Paste the Server URL and Stream Key.")
            showNumberedStep(3, "Add your cameras as sources, then click Start Streaming.")
        }
    }

    val EndStreamPromptLambda: @Composable () -> Unit = {
        Text("End live stream?")
    }

    val CohostPermissionLambda: @Composable () -> Unit = {
        Text("Camera and microphone access are required to co-host.")
    }

    val EndStreamWarningLambda: @Composable () -> Unit = {
        Text("This will end the stream for everyone watching.")
    }

    val AddTitleLambda: @Composable () -> Unit = {
        Text("Add a Title")
    }

    /**
     * Only the text and its padding are drawn here; the badge has no background of its own.
     */
    val LiveBadgeLambda: @Composable () -> Unit = {
        Text(
            "LIVE",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        )
    }

    val StartFailedLambda: @Composable () -> Unit = {
        Text("Could Not Start Stream")
    }

    val SendButtonLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = StreamColors.Accent)
    }

    val EncoderHintLambda: @Composable () -> Unit = {
        Text("You'll get a Server URL and Stream Key to paste into your encoder.")
    }

    val StreamTitlePlaceholderLambda: @Composable () -> Unit = {
        Text("Stream title...", color = StreamColors.Muted)
    }

    /**
     * The null content description marks this icon as decorative, so screen readers skip it.
     */
    val TrailingIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, null, tint = StreamColors.Muted)
    }

    /**
     * Decorative like the trailing icon; the field's placeholder text carries the meaning.
     */
    val LeadingIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null, tint = StreamColors.Muted)
    }

    val ChatPlaceholderLambda: @Composable () -> Unit = {
        Text("Say something…", color = StreamColors.Muted, fontSize = 12.sp)
    }
}
