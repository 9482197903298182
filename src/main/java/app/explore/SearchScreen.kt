/*
 * Full-screen people search over SearchViewModel, which keeps two separate sets of state: a browse
 * set (users, loadingState, browseError) and a search set (searchResults, searchLoading,
 * searchError). A blank query selects the browse set and anything else the search set. The same
 * branches then draw a spinner, an error with retry, empty text or the list. Typing goes through
 * onQueryChange, while the keyboard's search key asks for a search at once.
 */
package app.explore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.UserResultCard
import app.core.model.User
import app.search.SearchViewModel
import app.theme.AppColors

/** Full-screen user search: suggested users until something is typed, then the matches; a tapped user's profile opens. */
@Composable
fun SearchScreen(onClose: () -> Unit, onOpenProfile: (String) -> Unit, viewModel: SearchViewModel = viewModel()) {
    BackHandler(onBack = onClose)
    val focusManager = LocalFocusManager.current
    // Read once per composition, so every branch below agrees on the same query.
    val query = viewModel.query.value
    Column(Modifier.fillMaxSize().background(AppColors.Background).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(end = 12.dp)) {
            IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = AppColors.TextPrimary) }
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::onQueryChange,
                placeholder = { Text("Search people") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                // Focus is cleared before the search starts, which skips the typing delay.
                keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus(); viewModel.search(true) }),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Whitespace-only text counts as blank, so a query of spaces still shows the suggestions.
        val browsing = query.isBlank()
        val loading = if (browsing) viewModel.loadingState.value else viewModel.searchLoading.value
        val error = if (browsing) viewModel.browseError.value else viewModel.searchError.value
        val list = if (browsing) viewModel.users.value else viewModel.searchResults.value
        if (browsing) SectionLabel("Suggested")
        when {
            // Spinner only when there is nothing to show yet; results already loaded stay listed
            // during a reload. This check comes before the error, so an error with an empty list
            // shows only after loading ends.
            loading && list.isEmpty() -> CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
            error != null -> Column(Modifier.padding(16.dp)) {
                Text(error, color = AppColors.Error)
                // Retry repeats the request of the mode on screen; search(true) is the same call
                // the keyboard action makes.
                TextButton(onClick = { if (browsing) viewModel.browse() else viewModel.search(true) }) { Text("Retry") }
            }
            // Only search mode says no users were found; an empty suggestion list falls through to
            // the last branch and draws an empty list.
            list.isEmpty() && !browsing && !loading -> Text("No users found", Modifier.padding(16.dp), color = AppColors.TextSecondary)
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The card content is built once for the list; the click callback casts its
                // argument back to User to get the id.
                val card = UserResultCard(list, { onOpenProfile((it as User).id) }, 1)
                // Keys are user ids, which LazyColumn needs to be unique in the list.
                items(list.size, key = { list[it].id }) { card(this, it) }
            }
        }
    }
}

/**
 * Caption shown only above the suggestions.
 */
@Composable
private fun SectionLabel(text: String) =
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = AppColors.TextSecondary, fontSize = 13.sp)

@Composable
internal fun UserRow(user: User, trailing: @Composable () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(user.displayName.ifBlank { user.username }, color = AppColors.TextPrimary, fontWeight = FontWeight.SemiBold)
            Text("@${user.username}", color = AppColors.TextSecondary, fontSize = 13.sp)
        }
        trailing()
    }
}
