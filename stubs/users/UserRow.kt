// Compile-only stand-in for an app part that only lowered code names: a user row with a click.
package users

import androidx.compose.runtime.Composable
import app.core.model.User

@Composable
fun UserRow(user: User, onClick: () -> Unit) {}
