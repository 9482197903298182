package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.serialization.json.JsonObject

/**
 * ReportSummaryButtonContent — content of an OutlinedButton for a moderation queue entry.
 * Kind 0 shows an asset entry, any other kind a report entry.
 */
internal class ReportSummaryButtonContent(
    private val kind: Int,
    private val item: JsonObject,
) {
    @Composable
    fun RowScope.Content() {
        // Only kind 0 shows an asset; every other value, negative included, shows a report.
        if (kind == 0) {
            // Asset item: contentType · id short
            Text("Review ${ModerationItems.field(item, "contentType")} · ${ModerationItems.field(item, "id").take(8)}")
        } else {
            // Report item: contentType: reason
            Text("${ModerationItems.field(item, "contentType")}: ${ModerationItems.field(item, "reason")}")
        }
    }
}
