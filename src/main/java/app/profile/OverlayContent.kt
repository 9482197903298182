/*
 * Draws one of four composable layouts from a single function object, chosen by the kind value
 * that each of its four constructors fixes: a titled list with an optional subtitle (0), a column
 * of four notification toggle rows (1), a single menu item that depends on whether an account's
 * userId matches a given string (2), and an invite sheet with a search field over a viewer list
 * (3). The five generic fields hold different inputs for each kind, so invoke casts them back to
 * the types that kind's constructor took. Each branch first checks the change flags and
 * composer.B() to choose between composer.P() and drawing. Callback objects are read back with
 * composer.K() and are replaced and stored with composer.f0 only when their inputs compare as
 * changed or the slot reads back empty.
 */
package app.profile

import P.I2_2
import P.J1_2
import P.U3_2
import P.y2_2
import T.X_2
import android.content.Context
import app.core.model.StreamAccount
import app.invite.InviteSheetTexts
import app.menu.MenuItemTexts
import app.settings.NotificationToggle
import app.settings.SettingsComposables
import app.theme.AppColors
import app.ui.callbacks.ListContentCallback
import app.ui.input.StateUpdater
import app.ui.menu.MenuItemCallback
import app.viewers.ViewerListContent

/**
 * Composable content shared by several sheets and cards; [kind] selects which one is drawn.
 */
class OverlayContent : C6.f_2 {
    /**
     * Selects the branch in invoke: 0, 1 or 2 go to their own branches, and any other value, which
     * only the kind-3 constructor sets, goes to the invite-sheet branch.
     */
    @JvmField
    val kind: Int

    /**
     * Per kind: the select callback (0), the messages toggle state (1), the StreamAccount compared
     * by userId (2), or the primary viewer action (3).
     */
    @JvmField
    val target: Any

    /**
     * Per kind: the title text (0), the Context passed to every NotificationToggle (1), the userId
     * to compare (2), or the viewer ArrayList (3).
     */
    @JvmField
    val subject: Any

    /**
     * Per kind: the optional subtitle (0), the master notifications flag read by all four rows
     * (1), the first argument of both MenuItemCallbacks (2), or the search query text (3).
     */
    @JvmField
    val state: X_2<*>

    /**
     * Per kind: the list items state (0), the live alerts state (1), the state used when the
     * account matches (2), or the secondary viewer action (3).
     */
    @JvmField
    val secondary: Any

    /**
     * Per kind: the dismiss callback (0), the mentions state (1), the state used when the account
     * does not match (2), or the map of viewer states (3).
     */
    @JvmField
    val extra: Any

    /**
     * Builds the menu-item variant (kind 2); secondary is used when target.userId equals subject,
     * and extra otherwise.
     */
    constructor(target: StreamAccount, subject: String, state: X_2<*>, secondary: X_2<*>, extra: X_2<*>) {
        kind = 2
        this.target = target
        this.subject = subject
        this.state = state
        this.secondary = secondary
        this.extra = extra
    }

    /**
     * Every branch returns Unit. Each composer.V call is closed by a composer.p(false) in the
     * same branch.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = f0.n_2.l
        val empty = T.l_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as T.p_2
                val flags = (changedArg as Number).toInt()
                val onDismiss = extra as C6.a_2
                val onSelect = target as C6.c_2
                // Flags 16 give 16 and 0x11 = 16, so the branch goes to composer.P() if
                // composer.B() is also true; flags 17 give 17 and the branch always draws.
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    U3_2.b(
                        subject as String, androidx.compose.foundation.layout.a_2.i(modifier, 20f), 0L, G3.f_2.Q(22),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131060,
                    )
                    // The subtitle is drawn only when the state holds a non-null String, but the
                    // group around it is opened and closed either way, so both outcomes keep the
                    // same V/p pairing.
                    val subtitle = state.value as String?
                    composer.V(-626556247)
                    if (subtitle != null) {
                        U3_2.b(
                            subtitle, androidx.compose.foundation.layout.a_2.i(modifier, 16f), 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131068,
                        )
                    }
                    composer.p(false)
                    composer.V(-1746271574)
                    // Uses or rather than ||, so both composer.f calls are evaluated even when the
                    // first already returns true.
                    val changed = composer.f(onSelect) or composer.f(onDismiss)
                    val itemsState = secondary as X_2<*>
                    var listContent = composer.K()
                    // A new ListContentCallback is made when either callback changed or the slot
                    // reads back as T.l_2.a; otherwise the object from composer.K() is passed on
                    // as is.
                    if (changed || listContent === empty) {
                        // The callback receives the itemsState object itself, not its value, and
                        // itemsState is not part of the change check.
                        listContent = ListContentCallback(itemsState, onSelect, onDismiss, 7)
                        composer.f0(listContent)
                    }
                    composer.p(false)
                    A4.b_2.c(null, null, null, null, null, null, false, listContent as C6.c_2, composer, 0, 255)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as T.p_2
                val flags = (changedArg as Number).toInt()
                val mentionsState = extra as X_2<*>
                val messagesState = target as X_2<*>
                val liveAlertsState = secondary as X_2<*>
                val context = subject as Context
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Read once for the master row; each later row reads state.value again for its
                    // third argument instead of reusing this value.
                    val notificationsEnabled = state.value as Boolean
                    composer.V(-1633490746)
                    // Only the Context is compared, so a NotificationToggle keeps its original
                    // state object for as long as the context compares unchanged.
                    val contextChanged = composer.h(context)
                    var onNotificationsToggle = composer.K()
                    if (contextChanged || onNotificationsToggle === empty) {
                        // The last NotificationToggle argument differs per row: 0 for the master
                        // row, 1 for live alerts, 2 for messages and 3 for mentions. Each row
                        // caches its callback in its own group, and all four groups use the same
                        // key.
                        onNotificationsToggle = NotificationToggle(context, state, 0)
                        composer.f0(onNotificationsToggle)
                    }
                    composer.p(false)
                    // The master row passes false as its third argument and 4 as its last, whereas
                    // the other three rows pass the master value and 0.
                    SettingsComposables.toggleRow(
                        "Enable Notifications", notificationsEnabled, false, onNotificationsToggle as C6.c_2,
                        composer, 6, 4,
                    )
                    // One spacing value of 14 is reused between each pair of rows, which gives
                    // three gaps for four rows.
                    val spacing = 14f
                    SettingsComposables.verticalSpace(spacing, composer, 6, 0)
                    val liveAlertsChecked = liveAlertsState.value as Boolean
                    val liveAlertsEnabled = state.value as Boolean
                    composer.V(-1633490746)
                    val liveAlertsChanged = composer.h(context)
                    var onLiveAlertsToggle = composer.K()
                    if (liveAlertsChanged || onLiveAlertsToggle === empty) {
                        onLiveAlertsToggle = NotificationToggle(context, liveAlertsState, 1)
                        composer.f0(onLiveAlertsToggle)
                    }
                    composer.p(false)
                    // The third argument is the master flag, so this row is drawn from both its
                    // own state and the master state.
                    SettingsComposables.toggleRow(
                        "Live Alerts", liveAlertsChecked, liveAlertsEnabled, onLiveAlertsToggle as C6.c_2,
                        composer, 6, 0,
                    )
                    SettingsComposables.verticalSpace(spacing, composer, 6, 0)
                    val messagesChecked = messagesState.value as Boolean
                    val messagesEnabled = state.value as Boolean
                    composer.V(-1633490746)
                    val messagesChanged = composer.h(context)
                    var onMessagesToggle = composer.K()
                    if (messagesChanged || onMessagesToggle === empty) {
                        onMessagesToggle = NotificationToggle(context, messagesState, 2)
                        composer.f0(onMessagesToggle)
                    }
                    composer.p(false)
                    SettingsComposables.toggleRow(
                        "Direct Messages", messagesChecked, messagesEnabled, onMessagesToggle as C6.c_2,
                        composer, 6, 0,
                    )
                    SettingsComposables.verticalSpace(spacing, composer, 6, 0)
                    val mentionsChecked = mentionsState.value as Boolean
                    val mentionsEnabled = state.value as Boolean
                    composer.V(-1633490746)
                    val mentionsChanged = composer.h(context)
                    var onMentionsToggle = composer.K()
                    if (mentionsChanged || onMentionsToggle === empty) {
                        onMentionsToggle = NotificationToggle(context, mentionsState, 3)
                        composer.f0(onMentionsToggle)
                    }
                    composer.p(false)
                    SettingsComposables.toggleRow(
                        "Mentions", mentionsChecked, mentionsEnabled, onMentionsToggle as C6.c_2, composer, 6, 0,
                    )
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as T.p_2
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else if ((target as StreamAccount).userId == subject as String) {
                    // The entry belongs to the given user.
                    composer.V(-1949247176)
                    val ownerItem = MenuItemTexts.ownerItem
                    composer.V(-1633490746)
                    val ownerState = secondary as X_2<*>
                    // The callback is built only when the slot reads back as empty, with no inputs
                    // compared, so after the first draw the stored MenuItemCallback is reused
                    // unchanged.
                    var onClick = composer.K()
                    if (onClick === empty) {
                        onClick = MenuItemCallback(state, ownerState, 8)
                        composer.f0(onClick)
                    }
                    composer.p(false)
                    // Both branches make the same call shape; only the text item and the callback
                    // differ, with callback code 8 here and 9 in the other branch.
                    P.u_2.b(ownerItem, onClick as C6.a_2, null, null, false, null, null, composer, 54, 508)
                    // Closes the outer group opened at the top of this branch; the inner callback
                    // group was already closed above.
                    composer.p(false)
                } else {
                    // Uses a group key distinct from the matching-account branch.
                    composer.V(-1949243268)
                    val otherItem = MenuItemTexts.otherItem
                    composer.V(-1633490746)
                    val otherState = extra as X_2<*>
                    var onClick = composer.K()
                    if (onClick === empty) {
                        onClick = MenuItemCallback(state, otherState, 9)
                        composer.f0(onClick)
                    }
                    composer.p(false)
                    P.u_2.b(otherItem, onClick as C6.a_2, null, null, false, null, null, composer, 54, 508)
                    composer.p(false)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as T.p_2
                val flags = (changedArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Full width through fraction 1.0, with 32 given as the fourth padding value
                    // and the first three left at 0.
                    val sheetModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 32f, 7,
                    )
                    val viewers = subject as ArrayList<*>
                    val viewerStates = extra as Map<*, *>
                    val primaryAction = target as C6.c_2
                    val secondaryAction = secondary as C6.c_2
                    // Column measure policy built from y.j_2.c and f0.b_2.x; it is written into
                    // the node below together with keyHash, localMap and the materialized
                    // modifier.
                    val columnPolicy = y.s_2.a(y.j_2.c, f0.b_2.x, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.c(composer, sheetModifier)
                    val nodeFactory = E0.i_2.b
                    // Node sequence: after composer.Z(), composer.O decides between creating a
                    // node with nodeFactory and calling composer.i0(). The four setters then run
                    // in a fixed order, and composer.p(true) at the end of this branch closes the
                    // node.
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = E0.i_2.e
                    T.d_2.U(setMeasurePolicy, composer, columnPolicy)
                    val setLocalMap = E0.i_2.d
                    T.d_2.U(setLocalMap, composer, localMap)
                    val setKeyHash = E0.i_2.f
                    // The key-hash setter runs only when composer.O is true or the slot value
                    // differs from keyHash, so an unchanged hash is not written again.
                    if (composer.O || composer.K() != keyHash) {
                        g4.c_2.k(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = E0.i_2.c
                    T.d_2.U(setModifier, composer, materialized)
                    val textColor = m0.w_2.d
                    val titleSize = G3.f_2.Q(16)
                    val titleWeight = S0.k_2.p
                    U3_2.b(
                        "Invite Co-Host", androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), textColor,
                        titleSize, titleWeight, null, 0L, Y0.i_2(3), 0L, 0, false, 0, 0, null, composer,
                        200118, 0, 130512,
                    )
                    val spacing = 12f
                    y.c_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, spacing))
                    // The search field shows state.value and writes back through
                    // StateUpdater(state, 23), which is built only once because no inputs are
                    // compared.
                    val query = state.value as String
                    val shape = F.e_2.b(spacing)
                    // Both border arguments come from identical m0.w_2.b(0.1f, textColor) calls.
                    val focusedBorder = m0.w_2.b(0.1f, textColor)
                    val unfocusedBorder = m0.w_2.b(0.1f, textColor)
                    val containerColor = m0.w_2.g
                    val colors = y2_2.c(
                        textColor, textColor, focusedBorder, unfocusedBorder, 0L, textColor, containerColor,
                        containerColor, 0L, composer, 2147477196,
                    )
                    val fieldModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 16f, 0.0f, 2,
                    )
                    composer.V(5004770)
                    var onQueryChange = composer.K()
                    if (onQueryChange === empty) {
                        onQueryChange = StateUpdater(state, 23)
                        composer.f0(onQueryChange)
                    }
                    composer.p(false)
                    I2_2.b(
                        query, onQueryChange as C6.c_2, fieldModifier, false, null, null,
                        InviteSheetTexts.searchLabel, InviteSheetTexts.searchPlaceholder, null, null, null, null,
                        true, 0, 0, shape, colors, composer, 113246640, 12582912, 1965688,
                    )
                    val gap = 8f
                    y.c_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, gap))
                    // An empty viewers list gets its own nested column with an icon and a message;
                    // otherwise a list with modifier values 0 and 420 is shown. Each path has its
                    // own group key.
                    if (viewers.isEmpty()) {
                        composer.V(1612625322)
                        val emptyModifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), 0.0f, 40f, 1,
                        )
                        val centerAlignment = f0.b_2.y
                        val emptyPolicy = y.s_2.a(y.j_2.g(gap), centerAlignment, composer, 54)
                        val emptyKeyHash = composer.P
                        val emptyLocalMap = composer.m()
                        val emptyMaterialized = f0.a_2.c(composer, emptyModifier)
                        composer.Z()
                        // The nested column reuses nodeFactory and the same four setters, in the
                        // same order, as the outer column.
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        T.d_2.U(setMeasurePolicy, composer, emptyPolicy)
                        T.d_2.U(setLocalMap, composer, emptyLocalMap)
                        if (composer.O || composer.K() != emptyKeyHash) {
                            g4.c_2.k(emptyKeyHash, composer, emptyKeyHash, setKeyHash)
                        }
                        T.d_2.U(setModifier, composer, emptyMaterialized)
                        val emptyIcon = y3.s_2.y()
                        val mutedColor = AppColors.mutedText
                        J1_2.b(
                            emptyIcon, null, androidx.compose.foundation.layout.d_2.o(modifier, 36f), mutedColor,
                            composer, 432, 0,
                        )
                        // The message depends on the query: it reads No viewers yet when K6.m_2.J0
                        // returns true for state.value, and No results otherwise.
                        U3_2.b(
                            if (K6.m_2.J0(state.value as String)) "No viewers yet" else "No results", null,
                            mutedColor, G3.f_2.Q(15), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            3072, 0, 131058,
                        )
                        // p(true) closes the nested column node, then p(false) closes the
                        // empty-list group.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.V(1613274648)
                        val listModifier = androidx.compose.foundation.layout.d_2.i(modifier, 0.0f, 420f, 1)
                        composer.V(-1224400529)
                        // All four inputs are combined with or, so every check runs;
                        // ViewerListContent is rebuilt if any input differs or the slot is empty.
                        val changed = composer.h(viewers) or composer.h(viewerStates) or
                            composer.f(primaryAction) or composer.f(secondaryAction)
                        var listContent = composer.K()
                        if (changed || listContent === empty) {
                            listContent = ViewerListContent(viewers, viewerStates, primaryAction, secondaryAction)
                            composer.f0(listContent)
                        }
                        composer.p(false)
                        A4.b_2.c(
                            listModifier, null, null, null, null, null, false, listContent as C6.c_2, composer,
                            6, 254,
                        )
                        composer.p(false)
                    }
                    // Closes the outer column node that was opened after composer.Z().
                    composer.p(true)
                }
                return Unit
            }
        }
    }

    /**
     * Builds the notification-settings variant (kind 1); target, secondary and extra are the
     * messages, live alerts and mentions states.
     */
    constructor(state: X_2<*>, secondary: X_2<*>, target: X_2<*>, extra: X_2<*>, subject: Context) {
        kind = 1
        this.subject = subject
        this.state = state
        this.secondary = secondary
        this.target = target
        this.extra = extra
    }

    /**
     * Builds the titled-list variant (kind 0), where target is invoked on select and extra on
     * dismiss inside the list callback.
     */
    constructor(subject: String, target: C6.c_2, extra: C6.a_2, state: X_2<*>, secondary: X_2<*>) {
        kind = 0
        this.subject = subject
        this.target = target
        this.extra = extra
        this.state = state
        this.secondary = secondary
    }

    /**
     * Builds the invite-sheet variant (kind 3), the only constructor that sends invoke to its else
     * branch.
     */
    constructor(subject: ArrayList<*>, extra: Map<*, *>, target: C6.c_2, secondary: C6.c_2, state: X_2<*>) {
        kind = 3
        this.subject = subject
        this.extra = extra
        this.target = target
        this.secondary = secondary
        this.state = state
    }
}
