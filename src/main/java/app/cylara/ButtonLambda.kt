package app.cylara

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.ButtonTextColor

/** Label of the leave button: "End" when [endsRoom], else "Leave". */
fun leaveButtonLabel(endsRoom: Boolean): @Composable RowScope.() -> Unit = {
    Text(if (endsRoom) "End" else "Leave", color = ButtonTextColor)
}

/** Spacer item below the list: 32dp when [compact], else 90dp. */
fun bottomSpacerItem(compact: Boolean): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(if (compact) 32.dp else 90.dp))
}
