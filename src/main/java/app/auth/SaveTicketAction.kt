/*
 * Writes only the ticket key into DataStore, leaving the other stored keys and the repository's
 * in-memory fields unchanged.
 */
package app.auth

class SaveTicketAction(private val repository: AppleAuthRepository, private val ticket: String) {
  suspend operator fun invoke() = repository.app.dataStore.updateData { preferences ->
        val mutablePreferences = preferences.toMutablePreferences()
        mutablePreferences[TICKET] = ticket
        mutablePreferences
    }
}
