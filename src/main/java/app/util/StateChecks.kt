package app.util

import androidx.compose.runtime.State

/** True while the flag is raised, e.g. a save in progress. */
fun isProcessing(flag: State<Boolean>): Boolean = flag.value

/** True while the flag is raised, e.g. an upload in progress. */
fun isPending(flag: State<Boolean>): Boolean = flag.value
