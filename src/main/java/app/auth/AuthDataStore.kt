/*
 * Declares the preferences DataStore kept in the "auth" file and the string keys used with it.
 */
package app.auth

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore for the "auth" file that all callers share.
 */
val Context.dataStore by preferencesDataStore(name = "auth")

/**
 * The keys are internal, so the rest of the module reads and writes under these same names.
 */
internal val TICKET = stringPreferencesKey("ticket")
internal val STATE = stringPreferencesKey("state")
internal val FIRST_NAME = stringPreferencesKey("first_name")
internal val LAST_NAME = stringPreferencesKey("last_name")
internal val USER_ID = stringPreferencesKey("user_id")
internal val PLAN = stringPreferencesKey("plan")
