// Stand-in for kotlinx-coroutines-play-services' Task.await (its Task class isn't served here).
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

suspend fun <T> Task<T>.await(): T = work()
