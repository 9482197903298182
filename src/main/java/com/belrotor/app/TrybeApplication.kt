/*
 * Application class. At onCreate it stores itself in a companion property so code without a
 * Context can reach it. It hands WorkManager a default configuration on demand and can delete the
 * reel upload state directory.
 */
package com.belrotor.app

import android.app.Application
import androidx.work.Configuration
import java.io.File

/**
 * As a Configuration.Provider, this class is asked by WorkManager for its configuration when
 * WorkManager first initialises.
 */
class TrybeApplication : Application(), Configuration.Provider {
    /** WorkManager starts on first use (the library's startup provider isn't merged into this manifest). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Reading instance before this runs throws, since it is lateinit; AppServices reads it to
        // build the auth repository.
        instance = this
    }

    /** Deletes the reel upload state (noBackupFilesDir/reel-uploads), e.g. when the session ends. */
    fun deleteReelStateFiles() {
        // A directory that doesn't exist counts as deleted; the Boolean result is not used, so a
        // partial failure goes unreported.
        File(noBackupFilesDir, "reel-uploads").deleteRecursively()
    }

    companion object {
        lateinit var instance: TrybeApplication
            private set
    }
}
