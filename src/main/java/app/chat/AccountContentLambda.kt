/*
 * Renders one of three Compose screens, chosen by the branch that each public constructor fixes.
 * Branch 0 is a new-message picker with a header, a search field and a user list. Branch 1 is a
 * change-password form, and any other value gives the sign-out and delete-account rows. Every
 * branch can skip its body based on the changed flags and composer.B(). Otherwise it emits layout
 * nodes and keeps its callbacks in composer slots, each cached inside a group opened with
 * composer.V. The callbacks capture queryState and the other state holders, so input and clicks
 * act on those holders and not on this class.
 */
package app.chat

import P.J1_2
import P.S1_2
import P.T2
import P.U3_2
import T.P0_2
import actions.StateClickLambda
import forms.TextChangeLambda
import handlers.PasswordSubmitLambda
import s.s0_2
import search.QueryChangeLambda
import settings.AccountViewModel
import settings.SettingsComponents
import theme.AppColors

/**
 * The private constructor stores branch-specific objects under generic names, and invoke casts
 * them back. In branch 0, primary is the user list, secondary the query callback and tertiary the
 * action callback. In branch 1, primary is the AccountViewModel, secondary a second text state and
 * tertiary a Boolean flag. In branch 2, primary is that flag, secondary the delete state and
 * tertiary the error holder.
 */
class AccountContentLambda private constructor(
    val primary: Any?,
    val queryState: T.X_2<*>,
    val secondary: Any?,
    val tertiary: Any?,
    val branch: Int,
) : C6.f_2 {

    /**
     * Selects branch 2, the sign-out and delete-account rows.
     */
    constructor(queryState: T.X_2<*>, primary: P0_2<*>, secondary: T.X_2<*>, tertiary: P0_2<*>) :
        this(primary, queryState, secondary, tertiary, 2)

    /**
     * Selects branch 1, the change-password form.
     */
    constructor(primary: AccountViewModel, queryState: T.X_2<*>, secondary: T.X_2<*>, tertiary: T.X_2<*>) :
        this(primary, queryState, secondary, tertiary, 1)

    /**
     * Selects branch 0, the new-message screen. queryState comes last here but is stored in the
     * same property as in the other constructors.
     */
    constructor(primary: List<*>, secondary: C6.c_2, tertiary: C6.a_2, queryState: T.X_2<*>) :
        this(primary, queryState, secondary, tertiary, 0)

    override fun invoke(
        scope: Any?,
        composerParam: Any?,
        changedParam: Any?,
    ): Any? {
        // Returned as the result of every branch.
        val unit = p6.D_2.a
        // Base modifier from which each size, padding and alignment call below starts.
        val fillModifier = f0.n_2.l
        val state = queryState
        // Marker that K() returns for an unfilled slot; every cached-callback check compares
        // against it.
        val empty = T.l_2.a
        // Only the first constructor sets 2, so the else arm is reached only through it.
        when (branch) {

            0 -> {
                val composer = composerParam as T.p_2
                val changedFlags = (changedParam as Number).toInt()
                // Skip check: for changedFlags 16, 16 and 0x11 is 16, so if composer.B() is also
                // true the body is skipped through P(). For 17 the masked value is 17, and the
                // content is always emitted.
                if ((changedFlags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Starts from fillModifier, passes it through d_2.e with 1.0F and d_2.c with
                    // 0.9F, then through y.c_2.g. The outer column below uses the result.
                    val spacerModifier = y.c_2.g(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.d_2.e(fillModifier, 1.0F),
                            0.9F
                        )
                    )
                    val list = primary as List<*>
                    val onQuery = secondary as C6.c_2
                    val onAction = tertiary as C6.a_2
                    // Column policy for the outer node; the final composer.p(true) of this branch
                    // closes that node.
                    val columnPolicy = y.s_2.a(y.j_2.c, f0.b_2.x, composer, 0)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val columnModifier = f0.a_2.c(composer, spacerModifier)
                    val constructor = E0.i_2.b
                    // Z() starts a node. l(constructor) creates it when composer.O is true, and
                    // i0() reuses the existing node otherwise. Every layout below repeats this
                    // pattern.
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = E0.i_2.e
                    T.d_2.U(setMeasurePolicy, composer, columnPolicy)
                    val setLocalMap = E0.i_2.d
                    T.d_2.U(setLocalMap, composer, localMap)
                    val setCompositeKeyHash = E0.i_2.f
                    // The key hash is written only while inserting or when the stored value
                    // differs, so an unchanged hash is not rewritten.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = E0.i_2.c
                    T.d_2.U(setModifier, composer, columnModifier)
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(fillModifier, 1.0F)
                    // Header box: the full-width modifier with 8F passed to a_2.k.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(fillWidth, 8F, 0.0F, 2)
                    val boxPolicy = y.o_2.e(f0.b_2.l, false)
                    val compositeKeyHash2 = composer.P
                    val localMap2 = composer.m()
                    val boxModifier = f0.a_2.c(composer, paddedModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(setMeasurePolicy, composer, boxPolicy)
                    T.d_2.U(setLocalMap, composer, localMap2)
                    if (composer.O || composer.K() != compositeKeyHash2) {
                        g4.c_2.k(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash)
                    }
                    T.d_2.U(setModifier, composer, boxModifier)
                    val alignment = f0.b_2.o
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // Icon button bound to onAction at alignment f0.b_2.o. The title below uses
                    // f0.b_2.p inside the same box.
                    S1_2.g(
                        onAction, boxScope.a(fillModifier, alignment), false, null, null, null,
                        ChatLambdas.headerIcon, composer, 805306368, 508
                    )
                    val headerColor = AppColors.accent
                    val headerFont = G3.f_2.Q(16)
                    val headerText = S0.k_2.p
                    U3_2.b(
                        "New Message", boxScope.a(fillModifier, f0.b_2.p),
                        headerColor, headerFont, headerText, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 199686, 0, 131024
                    )
                    // Closes the header box, so the search field that follows belongs to the outer
                    // column and not to the box.
                    composer.p(true)
                    val value = state.value as String
                    // K() returns empty only on the first pass. QueryChangeLambda(state, 13) is
                    // therefore built a single time, and later passes reuse it.
                    composer.V(5004770)
                    var searchCallback = composer.K()
                    if (searchCallback == empty) {
                        searchCallback = QueryChangeLambda(state, 13)
                        composer.f0(searchCallback)
                    }
                    val onSearch = searchCallback as C6.c_2
                    composer.p(false)
                    ChatComponents.searchField(
                        value, onSearch, "Search name or username...",
                        androidx.compose.foundation.layout.a_2.j(fillModifier, 16F, 8F), composer, 3504
                    )
                    // Each arm opens its own group with a different key passed to V: a centered
                    // placeholder for an empty list, the list otherwise.
                    if (list.isEmpty()) {
                        composer.V(998048831)
                        val emptyModifier = y.u_2.b(androidx.compose.foundation.layout.d_2.e(fillModifier, 1.0F))
                        val centerAlignment = f0.b_2.y
                        val centerPolicy = y.s_2.a(y.j_2.d, centerAlignment, composer, 54)
                        val compositeKeyHash3 = composer.P
                        val localMap3 = composer.m()
                        val centerModifier = f0.a_2.c(composer, emptyModifier)
                        composer.Z()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.i0()
                        }
                        T.d_2.U(setMeasurePolicy, composer, centerPolicy)
                        T.d_2.U(setLocalMap, composer, localMap3)
                        if (composer.O || composer.K() != compositeKeyHash3) {
                            g4.c_2.k(compositeKeyHash3, composer, compositeKeyHash3, setCompositeKeyHash)
                        }
                        T.d_2.U(setModifier, composer, centerModifier)
                        val icon = y3.s_2.y()
                        val iconTint = AppColors.muted
                        val iconSize = androidx.compose.foundation.layout.d_2.o(fillModifier, 36F)
                        J1_2.b(icon, null, iconSize, iconTint, composer, 432, 0)
                        y.c_2.b(composer, androidx.compose.foundation.layout.d_2.g(fillModifier, 16F))
                        // With an empty query the text is "No users found". Otherwise the current
                        // query is passed to a_2.B between the "No results for" prefix and a
                        // closing quote.
                        U3_2.b(
                            if ((state.value as String).length == 0) "No users found"
                            else android.gov.nist.core.a_2.B("No results for \"", state.value as String, "\""),
                            null, ChatComponents.hintColor, G3.f_2.Q(15), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 3456, 0, 131058
                        )
                        // p(true) closes the centered column node, and p(false) closes the group
                        // opened with 998048831.
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.V(998744595)
                        val listModifier = y.u_2.b(fillModifier)
                        val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0F, 8F, 0.0F, 40F, 5)
                        composer.V(-1633490746)
                        // Kotlin's `or` evaluates both checks on every pass. The content is
                        // rebuilt when the list or onQuery changed, or when the slot is still
                        // empty; otherwise the cached UserListContent is reused.
                        val changed = composer.h(list) or composer.f(onQuery)
                        var listContent = composer.K()
                        if (changed || listContent == empty) {
                            listContent = UserListContent(list, onQuery, 0)
                            composer.f0(listContent)
                        }
                        val onItemClick = listContent as C6.c_2
                        composer.p(false)
                        // A4.b_2.c receives the cached UserListContent as its content lambda,
                        // together with contentPadding built from 8F and 40F.
                        A4.b_2.c(listModifier, null, contentPadding, null, null, null, false, onItemClick, composer, 384, 250)
                        composer.p(false)
                    }
                    // Closes the outer column opened at the start of the branch.
                    composer.p(true)
                }
                return unit
            }

            1 -> {
                val composer = composerParam as T.p_2
                val changedFlags = (changedParam as Number).toInt()
                // state is read as the current password and confirmState as the new one.
                // passwordFlag is read as a Boolean that disables the form and switches the label
                // to a spinner.
                val prefetch = primary as AccountViewModel
                val passwordFlag = tertiary as P0_2<*>
                val confirmState = secondary as T.X_2<*>
                if ((changedFlags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val value = state.value as String
                    // The text callbacks are cached per slot: TextChangeLambda is built around
                    // state with 17 and around confirmState with 18.
                    composer.V(5004770)
                    var currentCallback = composer.K()
                    if (currentCallback == empty) {
                        currentCallback = TextChangeLambda(state, 17)
                        composer.f0(currentCallback)
                    }
                    val onCurrent = currentCallback as C6.c_2
                    composer.p(false)
                    SettingsComponents.passwordField(value, onCurrent, "Current Password", composer, 432)
                    val gap = 14F
                    SettingsComponents.verticalSpacer(gap, composer, 6, 0)
                    val newPasswordValue = confirmState.value as String
                    composer.V(5004770)
                    var newCallback = composer.K()
                    if (newCallback == empty) {
                        newCallback = TextChangeLambda(confirmState, 18)
                        composer.f0(newCallback)
                    }
                    val onNew = newCallback as C6.c_2
                    composer.p(false)
                    SettingsComponents.passwordField(newPasswordValue, onNew, "New Password", composer, 432)
                    SettingsComponents.verticalSpacer(gap, composer, 6, 0)
                    // Enabled when not busy, the current password is set and the new one has at least 8 characters.
                    val enabled: Boolean
                    // Example: with passwordFlag false, a current password of "abc" and a
                    // 7-character new password give false, and an eighth character makes it true.
                    // While passwordFlag is true the result is always false.
                    enabled = if (!(passwordFlag.value as Boolean) &&
                        (state.value as String).length > 0 &&
                        (confirmState.value as String).length >= 8
                    ) true
                    else false
                    val fillModifier2 = androidx.compose.foundation.layout.d_2.e(fillModifier, 1.0F)
                    composer.V(-1746271574)
                    // Rebuilt when prefetch changes or the slot is empty. It captures the state
                    // holders themselves, not their current strings.
                    val changed = composer.h(prefetch)
                    var clickCallback = composer.K()
                    if (changed || clickCallback == empty) {
                        clickCallback = PasswordSubmitLambda(prefetch, state, confirmState, 9)
                        composer.f0(clickCallback)
                    }
                    val onClick = clickCallback as C6.a_2
                    composer.p(false)
                    // enabled and onClick go to a_2.f on the full-width modifier, and the result
                    // then gets gap and 13F through a_2.j. The row below is laid out on this
                    // modifier.
                    val clickable = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.f(fillModifier2, enabled, null, onClick, 6),
                        gap, 13F
                    )
                    val rowPolicy = y.P_2.a(y.j_2.a, f0.b_2.u, composer, 0)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val rowModifier = f0.a_2.c(composer, clickable)
                    val constructor = E0.i_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    T.d_2.U(E0.i_2.e, composer, rowPolicy)
                    T.d_2.U(E0.i_2.d, composer, localMap)
                    val setCompositeKeyHash = E0.i_2.f
                    if (composer.O || composer.K() != compositeKeyHash) {
                        g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    T.d_2.U(E0.i_2.c, composer, rowModifier)
                    // While passwordFlag is true the row shows an 18F spinner in place of the
                    // label. Otherwise the label is accent when enabled and disabledColor when
                    // not.
                    if (passwordFlag.value as Boolean) {
                        composer.V(-2138652082)
                        val spinnerColor = AppColors.accent
                        val spinnerSize = androidx.compose.foundation.layout.d_2.o(fillModifier, 18F)
                        T2.a(spinnerSize, spinnerColor, 2F, 0L, 0, composer, 390, 24)
                        composer.p(false)
                    } else {
                        composer.V(-2138425131)
                        U3_2.b(
                            "Update Password", null,
                            if (enabled) AppColors.accent else SettingsComponents.disabledColor,
                            G3.f_2.Q(17), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                        )
                        composer.p(false)
                    }
                    // Closes the row node.
                    composer.p(true)
                }
                return unit
            }

            else -> {
                val composer = composerParam as T.p_2
                val changedFlags = (changedParam as Number).toInt()
                // In this branch, state goes to the sign-out callback, secondary to the delete
                // callback and tertiary to the error text.
                val passwordFlag = primary as P0_2<*>
                if ((changedFlags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Builds the logout icon once and caches it.
                    var logoutIcon = w0.c_2.a
                    // The icon is kept in the shared field w0.c_2.a, so only a pass that finds it
                    // null builds the path; every later instance reuses the stored icon.
                    if (logoutIcon == null) {
                        val builder = s0.e_2(
                            "AutoMirrored.Filled.Logout", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96
                        )
                        val fill = m0.V_2(m0.w_2.b)
                        val path = s0_2()
                        path.h(17.0F, 7.0F)
                        path.g(-1.41F, 1.41F)
                        path.f(18.17F, 11.0F)
                        path.d(8.0F)
                        path.l(2.0F)
                        path.e(10.17F)
                        path.g(-2.58F, 2.58F)
                        path.f(17.0F, 17.0F)
                        path.g(5.0F, -5.0F)
                        path.a()
                        path.h(4.0F, 5.0F)
                        path.e(8.0F)
                        path.k(3.0F)
                        path.d(4.0F)
                        path.c(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
                        path.l(14.0F)
                        path.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                        path.e(8.0F)
                        path.l(-2.0F)
                        path.d(4.0F)
                        path.k(5.0F)
                        path.a()
                        // Adds the finished path with its fill to the builder before b() produces
                        // the icon.
                        s0.e_2.a(builder, path.l, fill)
                        logoutIcon = builder.b()
                        w0.c_2.a = logoutIcon
                    }
                    composer.V(5004770)
                    // StateClickLambda(state, 21) is built on the first pass and then reused. It
                    // has no change key, so a later state passed in does not rebuild it.
                    var signOutCallback = composer.K()
                    if (signOutCallback == empty) {
                        signOutCallback = StateClickLambda(state, 21)
                        composer.f0(signOutCallback)
                    }
                    val onSignOut = signOutCallback as C6.a_2
                    composer.p(false)
                    // The Sign Out row gets false for both flags, so it does not follow
                    // passwordFlag.
                    SettingsComponents.actionRow(logoutIcon, "Sign Out", false, false, onSignOut, composer, 24624, 12)
                    val gap = 14F
                    SettingsComponents.verticalSpacer(gap, composer, 6, 0)
                    // Builds the delete icon once and caches it.
                    var deleteIcon = F4.a_2.f
                    // Same lazy pattern as the logout icon, stored in F4.a_2.f.
                    if (deleteIcon == null) {
                        val builder = s0.e_2("Filled.Delete", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                        val fill = m0.V_2(m0.w_2.b)
                        val path = A.b_2.n(6.0F, 19.0F)
                        path.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                        path.e(8.0F)
                        path.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                        path.k(7.0F)
                        path.d(6.0F)
                        path.l(12.0F)
                        path.a()
                        path.h(19.0F, 4.0F)
                        path.e(-3.5F)
                        path.g(-1.0F, -1.0F)
                        path.e(-5.0F)
                        path.g(-1.0F, 1.0F)
                        path.d(5.0F)
                        path.l(2.0F)
                        path.e(14.0F)
                        path.k(4.0F)
                        path.a()
                        s0.e_2.a(builder, path.l, fill)
                        deleteIcon = builder.b()
                        F4.a_2.f = deleteIcon
                    }
                    // Both row flags come from passwordFlag: enabled is the negation of readFlag,
                    // and loading reads the value directly.
                    val enabled = !SettingsComponents.readFlag(passwordFlag)
                    val loading = passwordFlag.value as Boolean
                    composer.V(5004770)
                    val deleteState = secondary as T.X_2<*>
                    var deleteCallback = composer.K()
                    if (deleteCallback == empty) {
                        // Built with deleteState and 22, and cached like the sign-out callback.
                        deleteCallback = StateClickLambda(deleteState, 22)
                        composer.f0(deleteCallback)
                    }
                    val onDelete = deleteCallback as C6.a_2
                    composer.p(false)
                    SettingsComponents.actionRow(deleteIcon, "Delete Account", enabled, loading, onDelete, composer, 24624, 0)
                    // A null error shows nothing. Any non-null string, empty included, is drawn
                    // after the delete row in errorColor at size 12.
                    val value = (tertiary as P0_2<*>).value as String?
                    if (value != null) {
                        val errorColor = SettingsComponents.errorColor
                        val errorSize = G3.f_2.Q(12)
                        val horizontalPadding = androidx.compose.foundation.layout.a_2.k(fillModifier, gap, 0.0F, 2)
                        val errorModifier = androidx.compose.foundation.layout.a_2.m(horizontalPadding, 0.0F, 0.0F, 0.0F, 12F, 7)
                        U3_2.b(value, errorModifier, errorColor, errorSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 131056)
                    }
                }
                return unit
            }
        }
    }
}
