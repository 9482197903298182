@file:JvmMultifileClass
@file:JvmName("PagedItemSource")

package app.story.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.ui.graphics.vector.ImageVector

/** The story actions icon, the one StoryViewer shows. */
val moreHorizIcon: ImageVector get() = Icons.Filled.MoreHoriz
