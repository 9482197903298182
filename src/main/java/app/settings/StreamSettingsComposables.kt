/*
 * Holds the settings screen's fixed text and spinner pieces as composable lambdas, with no state
 * or parameters. Each lambda's receiver is RowScope or ColumnScope, so it can be passed straight
 * into a row-based button content slot or a column-based card body. Every help-text block in a
 * column uses one shared padding modifier so their insets match.
 */
package app.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.bodyTextColor
import app.theme.mutedBlue

/**
 * Gives 14dp on the left and right and 13dp on the top and bottom. Modifier values are immutable,
 * so this one instance can be reused by every call.
 */
internal val HelpLinesContentPadding = Modifier.padding(horizontal = 14.dp, vertical = 13.dp)

// Labels for the settings screen's TextButtons (RowScope) and contents of its SettingsCards (ColumnScope)
internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

/**
 * Renders the same as retryLoadButton; changing one label does not change the other.
 */
internal val retryButton: @Composable RowScope.() -> Unit = {
    Text("Retry")
}

/**
 * Smaller and tinted, unlike the Cancel and Retry labels, which set no color and take the button's
 * default content color.
 */
internal val maxButton: @Composable RowScope.() -> Unit = {
    Text("Max", color = mutedBlue, fontSize = 13.sp)
}

internal val refreshStatusButton: @Composable RowScope.() -> Unit = {
    Text("Refresh status / edit request")
}

internal val retryLoadButton: @Composable RowScope.() -> Unit = {
    Text("Retry")
}

/**
 * Unblock, Delete Account and Sign Out all use highlightColor to mark actions that remove
 * something or end something.
 */
internal val unblockButton: @Composable RowScope.() -> Unit = {
    Text("Unblock", color = highlightColor, fontSize = 17.sp)
}

internal val streamKeyNote: @Composable ColumnScope.() -> Unit = {
    Text(
        "Never share your stream key. Anyone who has it can stream as you.",
        modifier = HelpLinesContentPadding,
        color = warningColor,
        fontSize = 15.sp,
    )
}

/**
 * Renders the same as cancelEditButton, in mutedBlue, unlike the plain cancelButton.
 */
internal val cancelDialogButton: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = mutedBlue)
}

// Explains why there is no permanent key to show: keys are minted per stream and revoked when it ends.
internal val obsSetupInfo: @Composable ColumnScope.() -> Unit = {
    Text(
        "Your Server URL and Stream Key are shown when you start a stream with OBS: tap + then Go Live and choose Stream with OBS.",
        modifier = HelpLinesContentPadding,
        color = bodyTextColor,
        fontSize = 15.sp,
    )
    verticalSpacer(14.dp)
    Text(
        "Keys are minted per stream and revoked as soon as the stream ends, so there is no permanent key to show here.",
        modifier = HelpLinesContentPadding,
        color = subtitleColor,
        fontSize = 13.sp,
    )
}

internal val rtmpInfo: @Composable ColumnScope.() -> Unit = {
    Text(
        "Use OBS, Streamlabs or any RTMP encoder. Mix multiple cameras, overlays and scenes on your computer, and go live on ACMECAST.",
        modifier = HelpLinesContentPadding,
        color = bodyTextColor,
        fontSize = 15.sp,
    )
}

internal val deleteAccountButton: @Composable RowScope.() -> Unit = {
    Text("Delete Account", color = highlightColor, fontWeight = FontWeight.Bold)
}

internal val noBlockedUsersText: @Composable ColumnScope.() -> Unit = {
    Text(
        "No blocked users.",
        modifier = HelpLinesContentPadding,
        color = subtitleColor,
        fontSize = 17.sp,
    )
}

internal val signOutButton: @Composable RowScope.() -> Unit = {
    Text("Sign Out", color = highlightColor, fontWeight = FontWeight.Bold)
}

// Centered progress indicator shown while the card's content is loading
internal val streamKeyCard: @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A 20dp spinner sits between 20dp of padding above and below, so the box stays about 60dp
        // tall while loading.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = bodyTextColor,
            strokeWidth = 2.dp,
        )
    }
}

internal val cancelEditButton: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = mutedBlue)
}

internal val obsSteps: @Composable ColumnScope.() -> Unit = {
    listOf(
        "1. In OBS open Settings > Stream and choose Custom.",
        "2. Paste the Server URL and Stream Key.",
        "3. Add your cameras as sources, then click Start Streaming.",
    ).forEachIndexed { index, line ->
        if (index > 0) {
            // Only indices above 0 get a spacer, so the three lines get two spacers and none
            // before or after the list.
            verticalSpacer(14.dp)
        }
        // Each line keeps the shared padding, so its 13dp bottom and the next line's 13dp top both
        // sit around the spacer.
        Text(
            line,
            modifier = HelpLinesContentPadding,
            color = bodyTextColor,
            fontSize = 15.sp,
        )
    }
}
