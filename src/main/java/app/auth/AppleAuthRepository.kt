package app.auth

import androidx.work.WorkManager
import com.belrotor.app.TrybeApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppleAuthRepository(internal val app: TrybeApplication) {
  @Volatile var ticket: String? = null
  @Volatile var refreshToken: String? = null
  @Volatile private var ownerId: String? = null

  /** The access token (the stored ticket), sent with each request. */
  var accessToken: String?
    get() = ticket
    set(value) { ticket = value }

  val userId: String? get() = ownerId

  suspend fun saveAccessToken(token: String) { SaveTicketAction(this, token)() }

  suspend fun saveState(
          ticket: String,
          refreshToken: String?,
          firstName: String?,
          lastName: String?,
          userId: String?,
          plan: String?,
  ) {
    // The in-memory fields change before the DataStore write. A null refreshToken or userId keeps the
    // earlier in-memory value.
    this@AppleAuthRepository.ticket = ticket
    refreshToken?.let { this@AppleAuthRepository.refreshToken = it }
    userId?.let { this@AppleAuthRepository.ownerId = it }
      app.dataStore.updateData { preferences ->
          val mutablePreferences = preferences.toMutablePreferences()
          mutablePreferences[TICKET] = ticket
          // Here a null argument removes its stored key instead.
          refreshToken?.let { mutablePreferences[STATE] = it } ?: mutablePreferences.remove(STATE)
          firstName?.let { mutablePreferences[FIRST_NAME] = it } ?: mutablePreferences.remove(FIRST_NAME)
          lastName?.let { mutablePreferences[LAST_NAME] = it } ?: mutablePreferences.remove(LAST_NAME)
          userId?.let { mutablePreferences[USER_ID] = it } ?: mutablePreferences.remove(USER_ID)
          plan?.let { mutablePreferences[PLAN] = it } ?: mutablePreferences.remove(PLAN)
          mutablePreferences
      }
  }

  suspend fun restoreState() {
      app.dataStore.data.first().let { preferences ->
      ticket = preferences[TICKET]
      refreshToken = preferences[STATE]
      ownerId = preferences[USER_ID]
    }
  }

  suspend fun clearSession() {
    // Tagged work is cancelled while ownerId is still known, because it is nulled just below.
    ownerId?.let { WorkManager.getInstance(app).cancelAllWorkByTag("reel-owner-$it") }
    ticket = null
    refreshToken = null
    ownerId = null
      app.dataStore.updateData { preferences ->
          val mutablePreferences = preferences.toMutablePreferences()
          mutablePreferences.clear()
          mutablePreferences
      }
    // Reel state files are deleted on the IO dispatcher after the preferences are emptied.
    withContext(Dispatchers.IO) { app.deleteReelStateFiles() }
  }
}

/**
 * The form the sign-in callers use: the ticket is the access token; "state" keeps the refresh token.
 * No key stores the ID token, email or username, and nothing reads them back.
 */
suspend fun AppleAuthRepository.saveState(
    token: String,
    refreshToken: String?,
    idToken: String?,
    email: String?,
    userId: String?,
    username: String?,
) = saveState(token, refreshToken, null, null, userId, null)
