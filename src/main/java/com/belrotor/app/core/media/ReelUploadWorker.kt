/*
 * WorkManager worker for reel uploads. doWork builds a ReelUploadRoutine around this worker and
 * returns the Result of invoking it. The companion gives the routine two helpers. syncJobState
 * checks for a stop and publishes a progress fraction derived from the job's JSON.
 * createForegroundInfo builds the low-importance notification the upload runs under. NAME and
 * KEY_ERROR are the unique work name and the output key for a failure message.
 */
package com.belrotor.app.core.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.reel.media.ReelUploadRoutine
import org.json.JSONObject
import java.util.concurrent.CancellationException

/** The WorkManager worker that uploads one staged reel (ReelUploadRoutine). */
class ReelUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * A new routine is made for each run and given this worker, so it can pass the worker to the
     * companion helpers.
     */
    override suspend fun doWork(): Result = ReelUploadRoutine(this)()

    companion object {
        /** The unique work name of reel uploads. */
        const val NAME = "reel-upload"
        /** Output key of the message of a failed upload. */
        const val KEY_ERROR = "status"
        // The notification channel id; it is a separate constant from NAME even though it holds
        // the same text.
        private const val CHANNEL = "reel-upload"

        /** Stops a stopped worker between steps and reports how far the job file says it got. */
        fun syncJobState(worker: ReelUploadWorker, json: JSONObject) {
            // Checked first, so a stopped worker throws before publishing any progress.
            // kotlinx.coroutines' CancellationException is an alias of this class, so coroutine
            // code treats the throw as cancellation.
            if (worker.isStopped) throw CancellationException()
            // Checks run from the latest stage to the earliest, so the furthest stage found wins.
            // For example, a job with prepared and videoTransferred true gives 0.9; one that also
            // has videoURL gives 0.93; an empty object gives 0.02.
            val fraction = when {
                json.has("thumbnailURL") || json.has("videoURL") -> 0.93f
                // optBoolean is false when the key is missing or not a boolean, so the check then
                // falls through to the prepared stage.
                json.optBoolean("videoTransferred") -> 0.9f
                json.has("prepared") -> 0.25f
                else -> 0.02f
            }
            // Not awaited; the status text is always the same, and only the fraction changes
            // between calls.
            worker.setProgressAsync(workDataOf("status" to "Uploading reel…", "fraction" to fraction))
        }

        /** The notification the upload runs under in the foreground. */
        fun createForegroundInfo(worker: ReelUploadWorker, text: String): ForegroundInfo {
            val context = worker.applicationContext
            // Notification channels exist only from API 26. Creating one whose id already exists
            // doesn't add a second channel, so this can run on every call.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager::class.java)!!
                    .createNotificationChannel(NotificationChannel(CHANNEL, "Reel uploads", NotificationManager.IMPORTANCE_LOW))
            }
            val notification = NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle("Posting your reel")
                .setContentText(text)
                .setOngoing(true)
                .build()
            // From API 29 the data-sync foreground service type is passed as well; older versions
            // take only the id and notification, and both branches use the same notification id.
            return if (Build.VERSION.SDK_INT >= 29) ForegroundInfo(7301, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else ForegroundInfo(7301, notification)
        }
    }
}
