// Compile-only stand-in for the minified WorkManager internals lowered ReelUiLambda reads from a worker (its parameters, progress updater and executor).
package app.reel.media

import java.util.UUID

class LoweredWorkerParams(val a: UUID, val h: LoweredProgressUpdater)

class LoweredProgressUpdater(val b: LoweredTaskExecutor)

class LoweredTaskExecutor(val l: Any?)

val androidx.work.ListenableWorker.b: LoweredWorkerParams get() = throw UnsupportedOperationException()
