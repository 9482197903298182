package app.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore for the "auth" file that all callers share.
 */
val Context.dataStore by preferencesDataStore(name = "auth")
