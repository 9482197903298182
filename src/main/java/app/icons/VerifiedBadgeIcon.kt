package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified

/** The badge beside a verified user's name. */
val VerifiedBadgeIcon = Icons.Filled.Verified
