/*
 * Lets one Function1 class serve as many Compose setters. The case number decides how the argument
 * is cast and what goes into holder: the value itself, a digit-filtered string or a navigation
 * screen built from it. Case 11 instead returns a disposable-effect result that wraps holder.
 */
package app.auth2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.core.model.CylaRaSummary
import app.core.model.Conversation
import app.core.model.MediaItem
import app.effects.StateDisposableResult
import app.nav.CylaRaScreen
import app.nav.ConversationScreen
import app.nav.ExploreScreen
import app.nav.HomeScreen
import app.nav.ListScreen
import app.nav.MediaViewerScreen
import app.nav.ProfileScreen

/**
 * One callback type serves many setters; case picks the cast and the target. An argument of the
 * wrong type throws ClassCastException. Any case outside 0 to 28 keeps only digits, with no length
 * limit.
 */
class StateSetter(val holder: MutableState<Any?>, val case: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // For example, case 4 with "12a4" stores "124", while "1234567" is too long and leaves
        // holder unchanged; the else branch would store "1234567".
        when (case) {
            // Plain cases store the cast argument unchanged, and a null argument fails the cast
            // instead of clearing holder.
            0 -> holder.value = p1 as String
            1 -> holder.value = p1 as String
            2 -> holder.value = p1 as Boolean
            3 -> holder.value = p1 as String
            // Accepts at most six characters and keeps only the digits
            4 -> { val s = p1 as String; if (s.length <= 6) holder.value = s.filter { it.isDigit() } }
            5 -> holder.value = p1 as String
            6 -> holder.value = p1 as String
            7 -> holder.value = p1 as String
            8 -> holder.value = p1 as String
            9 -> holder.value = p1 as Boolean
            10 -> holder.value = p1 as String
            // The only case that returns something other than Unit.
            11 -> return StateDisposableResult(p1 as DisposableEffectScope, holder)
            12 -> holder.value = p1 as String
            13 -> holder.value = p1 as String
            // Screen cases wrap the argument. For example, case 15 with "u1" stores
            // ProfileScreen("u1", HomeScreen); cases 16 and 20 differ only in the second argument.
            14 -> holder.value = CylaRaScreen(p1 as CylaRaSummary)
            15 -> holder.value = ProfileScreen(p1 as String, HomeScreen)
            16 -> holder.value = ProfileScreen(p1 as String, ExploreScreen)
            // The cast checks only that p1 is a List, not the type of its elements.
            17 -> holder.value = ListScreen(p1 as List<*>)
            18 -> holder.value = MediaViewerScreen(p1 as MediaItem)
            19 -> holder.value = MediaViewerScreen(p1 as MediaItem)
            20 -> holder.value = ProfileScreen(p1 as String, null)
            21 -> holder.value = MediaViewerScreen(p1 as MediaItem)
            22 -> holder.value = MediaViewerScreen(p1 as MediaItem)
            // An empty participant list passes null instead of throwing.
            23 -> { val conversation = p1 as Conversation; holder.value = ConversationScreen(conversation.id, conversation.participants.firstOrNull(), null) }
            24 -> holder.value = ListScreen(p1 as List<*>)
            25 -> holder.value = p1 as String
            26 -> holder.value = p1 as String
            27 -> holder.value = p1 as String
            28 -> holder.value = p1 as String
            else -> holder.value = (p1 as String).filter { it.isDigit() }
        }
        // Every case except 11 ends here, so the callback's result is Unit.
        return Unit
    }
}
