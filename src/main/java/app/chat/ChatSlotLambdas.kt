/*
 * Holds composable slot lambdas as values on an object, so each label, section header, error line
 * and spinner is created once and passed by reference. Row-scoped slots supply button content.
 * Item-scoped slots are emitted as list items or sticky headers. The cancel label takes
 * placeholderColor and both headers go through SectionHeader, so their look is set in those two
 * places.
 */
package app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Colors

/**
 * Each member is a stored lambda rather than a function, so callers pass the same instance on
 * every composition.
 */
internal object ChatSlotLambdas {

    /** Label of the "Cancel" text button. */
    val cancelButtonSlot: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = placeholderColor, fontSize = 15.sp)
    }

    /** Sticky header of the "Conversations" section. */
    val conversationsHeaderSlot: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("Conversations")
    }

    /** Sticky header of the "People" section. */
    val peopleHeaderSlot: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("People")
    }

    /** Label of the "New Message" button. */
    val newMessageButtonSlot: @Composable RowScope.() -> Unit = {
        Text(
            "New Message",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /** List item shown when messages couldn't be loaded. */
    val loadErrorSlot: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Couldn't load messages.",
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            color = Colors.mutedText,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }

    /** List item showing a small progress spinner. */
    val loadingSlot: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner is fixed at 24 dp with a 2 dp stroke. The full-width box centres it,
            // padded 16 dp from the top like the error line.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        }
    }
}
