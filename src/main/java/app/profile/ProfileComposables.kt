/*
 * Builds a profile screen with Jetpack Compose, along with the smaller pieces it draws: round icon
 * buttons, info rows, stat cards, stat counters, a text chip and a list panel. Each function
 * starts the same way. It folds every argument into an integer of three-bit slots through
 * composer.f, composer.h or composer.d. It tests those bits and composer.B() to choose between
 * composer.P() and drawing, and it keeps callbacks and state holders in the composer's slots. On
 * both branches it hands a restart object carrying its arguments to the scope returned by
 * composer.t(). showProfileScreen reads ProfileState, derives the name, level and image list, and
 * draws a grid, a top bar, an action row and dialogs; the dialogs open through remembered flags
 * that the cached callbacks flip.
 */
@file:JvmMultifileClass
@file:JvmName("ProfileComposables")

package app.profile

import P.J1_2
import P.M3_2
import P.S1_2
import P.T2
import P.U3_2
import P.u2_2

import T.P0_2
import T.Q_2
import T.X_2
import T.b0_2
import T.h0_2
import T.l0_2

import android.content.Context

import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import app.actions.ProfileAction
import app.callbacks.DefaultCallback
import app.cards.CardRestart
import app.common.ContentRestart
import app.common.StateAction
import app.common.TextRestart
import app.edit.SaveProfileCallback
import app.follow.FollowButtonContent
import app.model.EarningsInfo
import app.model.PendingItem
import app.model.UserProfile
import app.core.model.User
import app.share.ContentActionSheet
import app.share.ListDialogContent
import app.shared.ConfirmButtonContent
import app.shared.DismissButtonContent
import app.shared.DismissTextButton
import app.shared.InvokeAction
import app.shared.InvokeWithStateAction
import app.shared.MessageText
import app.upload.ImageUploadViewModel

import com.google.android.gms.internal.play_billing.r0_2
import app.ui.formatCount

import java.util.Locale

import m0.V_2

import s.s0_2

import y.P_2
import y.S_2

/**
 * Computed once, when the file's class loads. It is shared by the subtitle in showStatsCard and
 * the caption in showStatItem, so changing it restyles both. It follows the same m0.w_2.b pattern
 * that showText uses with 0.11f for its background.
 */
val SECONDARY_TEXT_COLOR: Long = m0.w_2.b(0.45f, m0.w_2.d)

/**
 * Draws text through U3_2.b on a background with shape F.e_2.a, using 10f and 5f spacing and size
 * 12. When the low two bits of changed are both clear, composer.f(text) fills the slot: true gives
 * 4, false gives 2. Otherwise the caller's bits are kept as they are. Example: with changed 0 and
 * composer.f returning false, dirty is 2, and 2 and 3 equals 2, so only composer.B() decides
 * whether the body is drawn.
 */
fun showText(text: String, composer: T.p_2, changed: Int) {
    composer.X(1639459144)
    val dirty = if (changed and 6 == 0) changed or (if (composer.f(text)) 4 else 2) else changed
    if (dirty and 3 == 2 && composer.B()) {
        composer.P()
    } else {
        val background = m0.w_2.b(0.11f, m0.w_2.d)
        val shape = F.e_2.a
        // The forwarded flag word keeps only text's slot (dirty and 0xe) and adds the fixed
        // 0x30c00, so no other bits from this function reach U3_2.b.
        U3_2.b(
            text,
            androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.b(f0.n_2.l, background, shape), 10f, 5f),
            0L, G3.f_2.Q(12), S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            dirty and 0xe or 0x30c00, 0, 131028,
        )
    }
    // This runs after either branch. The TextRestart stores the original text and the caller's
    // changed, not the computed dirty, so a rerun starts from the same inputs the caller gave.
    val scope: l0_2? = composer.t()
    if (scope != null) {
        scope.d = TextRestart(text, changed, 1)
    }
}

/**
 * Draws icon at 22f inside a 40f box that carries onClick. Only icon and onClick are checked.
 * label is passed to J1_2.b but never compared, so its slot at 0x10 and 0x20 comes from changed
 * alone, and every call in this document passes 48, which sets both of those bits. icon is checked
 * whatever changed says, while onClick is checked only when changed and 0x180 is 0.
 */
fun showActionButton(icon: s0.f_2, label: String, onClick: C6.a_2, composer: T.p_2, changed: Int) {
    composer.X(1171166757)
    var dirty = (if (composer.f(icon)) 4 else 2) or changed
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    // Mask 0x93 picks bits 0, 1, 4 and 7. The body is bypassed only when bits 1, 4 and 7 are set,
    // bit 0 is clear and composer.B() is true. Example: changed 48, composer.f(icon) false and
    // composer.h(onClick) false give 2 or 48 or 128 = 178, and 178 and 0x93 = 146.
    if (dirty and 0x93 == 146 && composer.B()) {
        composer.P()
    } else {
        val size = 40f
        val base = f0.n_2.l
        // The chain is built inside out: size 40f, then shape F.e_2.a through G3.f_2.G, then the
        // background, then androidx.compose.foundation.a_2.f with onClick and mask 7.
        val buttonModifier = androidx.compose.foundation.a_2.f(
            androidx.compose.foundation.a_2.b(
                G3.f_2.G(androidx.compose.foundation.layout.d_2.o(base, size), F.e_2.a),
                m0.w_2.b(0.35f, m0.w_2.b), m0.N.a,
            ),
            false, null, onClick, 7,
        )
        val measurePolicy = y.o_2.e(f0.b_2.p, false)
        val compositeKeyHash = composer.P
        val localMap: h0_2 = composer.m()
        val materialized = f0.a_2.c(composer, buttonModifier)
        val factory = E0.i_2.b
        // Every layout block in this file follows this order. First composer.Z(). Then
        // composer.l(factory) when composer.O is true, or composer.i0() otherwise. Then T.d_2.U
        // applies the measure policy and the local map, the key hash is written when needed, and
        // T.d_2.U applies the materialized modifier. Each composer.Z() is paired with one closing
        // composer.p(true) or composer.r(), and nested blocks close in reverse order.
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.e, composer, measurePolicy)
        T.d_2.U(E0.i_2.d, composer, localMap)
        val setCompositeKeyHash = E0.i_2.f
        // The key hash goes through g4.c_2.k only on the composer.O branch or when composer.K()
        // returns something other than compositeKeyHash, so a hash that is already in place is not
        // written again.
        if (composer.O || composer.K() != compositeKeyHash) {
            g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        T.d_2.U(E0.i_2.c, composer, materialized)
        // dirty and 0xe forwards icon's slot to J1_2.b, and 0xdb0 fills the remaining positions.
        // label is passed without any bits of its own.
        J1_2.b(icon, label, androidx.compose.foundation.layout.d_2.o(base, 22f), m0.w_2.d, composer, dirty and 0xe or 0xdb0, 0)
        composer.p(true)
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        scope.d = IconButtonRestart(icon, label, onClick, changed, 0)
    }
}

/**
 * Shows a panel for one list of userId, chosen by listType. Two holders live in the composer's
 * slots: items, created from q6.v_2.l, and error, created from null. Both use the Q_2.q policy. A
 * SheetLoader built with both holders is passed with userId and listType to T.d_2.h. u2_2.a then
 * receives onDismiss and a SheetContent built from listType, onSelect, onDismiss and the same two
 * holders.
 */
fun showProfileHeader(
    userId: String,
    listType: String,
    onDismiss: C6.a_2,
    onSelect: C6.c_2,
    composer: T.p_2,
    changed: Int,
) {
    val neverEqualPolicy = Q_2.q
    composer.X(-1924261474)
    // There are four three-bit slots: userId 2/4, listType 16/32, onDismiss 128/256 and onSelect
    // 1024/2048. Each slot is computed only when the caller's matching bits in changed are both
    // clear; otherwise the caller's bits are kept.
    var dirty = if (changed and 6 == 0) (if (composer.f(userId)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.f(listType)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 256 else 128)
    }
    val dirtyAll = if (changed and 0xc00 == 0) dirty or (if (composer.h(onSelect)) 2048 else 1024) else dirty
    // Mask 0x493 tests bits 0, 1, 4, 7 and 10. The value 1170 (0x492) requires the lower flag bit
    // of all four slots and bit 0 clear, and composer.B() must also be true before the body is
    // bypassed.
    if (dirtyAll and 0x493 == 1170 && composer.B()) {
        composer.P()
    } else {
        composer.V(1849434622)
        // items and error are created only when the slot read back equals the empty marker
        // T.l_2.a. On later passes they come back from composer.K() unchanged, so a new userId or
        // listType reuses the same holders, and only the loader is rebuilt.
        var cachedItems = composer.K()
        val empty = T.l_2.a
        if (cachedItems == empty) {
            cachedItems = T.d_2.M(q6.v_2.l, neverEqualPolicy)
            composer.f0(cachedItems)
        }
        val items = cachedItems as X_2<*>
        var cachedError = A.b_2.d(1849434622, composer, false)
        if (cachedError == empty) {
            cachedError = T.d_2.M(null, neverEqualPolicy)
            composer.f0(cachedError)
        }
        val error = cachedError as X_2<*>
        composer.p(false)
        composer.V(-1224400529)
        // invalid is 1 when listType's slot reads 32 or userId's slot reads 4. Example: with
        // dirtyAll 0x492, 0x492 and 0x70 is 0x10 and 0x492 and 0xe is 2, so invalid is 0 and the
        // cached SheetLoader is kept unless the slot held the empty marker.
        val invalid = (if (dirtyAll and 0x70 == 32) 1 else 0) or (if (dirtyAll and 0xe != 4) 0 else 1)
        var cachedLoader = composer.K()
        if (invalid != 0 || cachedLoader == empty) {
            cachedLoader = SheetLoader(listType, userId, items, error, null)
            composer.f0(cachedLoader)
        }
        val loader = cachedLoader as C6.e_2
        composer.p(false)
        // The loader given here is the cached object, so T.d_2.h sees a new one only on passes
        // where invalid was nonzero or the slot was empty.
        T.d_2.h(userId, listType, loader, composer)
        // dirtyAll shr 6 and 0xe moves onDismiss's slot from bits 7–9 down to the first parameter
        // position of u2_2.a. Example: an onDismiss flag of 256 becomes 4. 0x30000 is added as a
        // fixed part.
        u2_2.a(
            onDismiss, null, null, 0f, null, m0.w_2.b, 0L, 0f, 0L, null, null, null,
            b0.f_2.b(106610465, SheetContent(listType, onSelect, onDismiss, error, items), composer),
            composer, dirtyAll shr 6 and 0xe or 0x30000, 4062,
        )
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        // ContentRestart receives userId, listType, onDismiss, onSelect and the caller's changed.
        // showInfoRow builds the same type from a label, an icon, a modifier and a click callback.
        scope.d = ContentRestart(userId, listType, onDismiss, onSelect, changed)
    }
}

/**
 * Draws a clickable row on the card style from applyCardStyle: an icon at 16f, then label at size
 * 11, with 4f between them and f0.b_2.y as the alignment. icon and modifier are always checked.
 * label is never checked, so its bits 2 and 4 come only from changed. onClick is checked only when
 * changed and 0xc00 is 0.
 */
fun showInfoRow(
    label: String,
    icon: s0.f_2,
    modifier: f0.q_2,
    onClick: C6.a_2,
    composer: T.p_2,
    changed: Int,
) {
    composer.X(-1300350146)
    var dirty = (if (composer.f(icon)) 32 else 16) or changed or (if (composer.f(modifier)) 256 else 128)
    if (changed and 0xc00 == 0) {
        dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
    }
    // The same five-bit test as showProfileHeader. Example: changed 0 with every check false gives
    // 16 | 128 | 1024 = 1168, which lacks bit 1, so the body is drawn; changed must supply 2 for
    // label before a bypass is possible.
    if (dirty and 0x493 == 1170 && composer.B()) {
        composer.P()
    } else {
        // applyCardStyle is applied to the caller's modifier first, then
        // androidx.compose.foundation.a_2.f adds onClick, and
        // androidx.compose.foundation.layout.a_2.k gets 0f, 10f and mask 1 last.
        val rowModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.f(applyCardStyle(modifier), false, null, onClick, 7), 0f, 10f, 1,
        )
        val verticalAlignment = f0.b_2.y
        val measurePolicy = y.s_2.a(y.j_2.g(4f), verticalAlignment, composer, 54)
        val compositeKeyHash = composer.P
        val localMap: h0_2 = composer.m()
        val materialized = f0.a_2.c(composer, rowModifier)
        val factory = E0.i_2.b
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.e, composer, measurePolicy)
        T.d_2.U(E0.i_2.d, composer, localMap)
        val setCompositeKeyHash = E0.i_2.f
        if (composer.O || composer.K() != compositeKeyHash) {
            g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        T.d_2.U(E0.i_2.c, composer, materialized)
        // dirty shr 3 and 0xe moves icon's slot from bits 4–6 into the first position expected by
        // J1_2.b. Example: an icon flag of 32 becomes 4. label is passed to both J1_2.b and the
        // U3_2.b call below.
        J1_2.b(icon, label, androidx.compose.foundation.layout.d_2.o(f0.n_2.l, 16f), 0L, composer, dirty shr 3 and 0xe or 0x1b0, 8)
        // This call receives the fixed flag word 199686. No bits of dirty are forwarded, since no
        // slot is computed for label.
        U3_2.b(
            label, null, 0L, G3.f_2.Q(11), S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            199686, 0, 131030,
        )
        composer.p(true)
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        scope.d = ContentRestart(label, icon, modifier, onClick, changed)
    }
}

/**
 * Draws a card with a 38f icon box and a block of title (size 15) and subtitle (size 12,
 * SECONDARY_TEXT_COLOR), with 8f between children. applyCardStyle is applied after
 * androidx.compose.foundation.layout.d_2.g with 64f, and onClick and 12f are added on top. title's
 * slot is checked only when changed and 6 is 0. subtitle, icon and modifier are always checked,
 * and onClick only when changed and 0x6000 is 0.
 */
fun showStatsCard(
    title: String,
    subtitle: String,
    icon: s0.f_2,
    modifier: f0.q_2,
    onClick: C6.a_2,
    composer: T.p_2,
    changed: Int,
) {
    composer.X(-338941911)
    var dirty = (if (changed and 6 == 0) (if (composer.f(title)) 4 else 2) or changed else changed) or
        (if (composer.f(subtitle)) 32 else 16) or
        (if (composer.f(icon)) 256 else 128) or
        (if (composer.f(modifier)) 2048 else 1024)
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
    }
    // Mask 0x2493 tests bits 0, 1, 4, 7, 10 and 13. The value 9362 (0x2492) needs the lower bit of
    // all five slots set and bit 0 clear. Example: changed 0 with every check false gives 2 + 16 +
    // 128 + 1024 + 8192 = 9362, so composer.B() alone decides.
    if (dirty and 0x2493 == 9362 && composer.B()) {
        composer.P()
    } else {
        val cardModifier = androidx.compose.foundation.layout.a_2.i(
            androidx.compose.foundation.a_2.f(
                applyCardStyle(androidx.compose.foundation.layout.d_2.g(modifier, 64f)), false, null, onClick, 7,
            ),
            12f,
        )
        val horizontalAlignment = f0.b_2.v
        val cardPolicy = P_2.a(y.j_2.g(8f), horizontalAlignment, composer, 54)
        val cardHash = composer.P
        val cardLocals: h0_2 = composer.m()
        val cardMaterialized = f0.a_2.c(composer, cardModifier)
        val factory = E0.i_2.b
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        // The setters are held in locals so that the icon box and the text block below reuse the
        // same references. factory is shared by all three nested blocks as well.
        val setMeasurePolicy = E0.i_2.e
        T.d_2.U(setMeasurePolicy, composer, cardPolicy)
        val setLocals = E0.i_2.d
        T.d_2.U(setLocals, composer, cardLocals)
        val setCompositeKeyHash = E0.i_2.f
        if (composer.O || composer.K() != cardHash) {
            g4.c_2.k(cardHash, composer, cardHash, setCompositeKeyHash)
        }
        val setModifier = E0.i_2.c
        T.d_2.U(setModifier, composer, cardMaterialized)
        val base = f0.n_2.l
        val iconBoxModifier = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.d_2.o(base, 38f), m0.w_2.d, F.e_2.a,
        )
        val iconBoxPolicy = y.o_2.e(f0.b_2.p, false)
        val iconBoxHash = composer.P
        val iconBoxLocals: h0_2 = composer.m()
        val iconBoxMaterialized = f0.a_2.c(composer, iconBoxModifier)
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        // The icon box is the second nested node. It closes at its own composer.p(true) right
        // after the icon, before the text block opens.
        T.d_2.U(setMeasurePolicy, composer, iconBoxPolicy)
        T.d_2.U(setLocals, composer, iconBoxLocals)
        if (composer.O || composer.K() != iconBoxHash) {
            g4.c_2.k(iconBoxHash, composer, iconBoxHash, setCompositeKeyHash)
        }
        T.d_2.U(setModifier, composer, iconBoxMaterialized)
        // dirty shr 6 and 0xe brings icon's slot from bits 7–9 down to the first position.
        // Example: an icon flag of 256 becomes 4. The icon gets size 18f inside the 38f box, with
        // no label.
        J1_2.b(icon, null, androidx.compose.foundation.layout.d_2.o(base, 18f), m0.w_2.b, composer, dirty shr 6 and 0xe or 0xdb0, 0)
        composer.p(true)
        val textsPolicy = y.s_2.a(y.j_2.c, f0.b_2.x, composer, 0)
        val textsHash = composer.P
        val textsLocals: h0_2 = composer.m()
        val textsMaterialized = f0.a_2.c(composer, base)
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        T.d_2.U(setMeasurePolicy, composer, textsPolicy)
        T.d_2.U(setLocals, composer, textsLocals)
        if (composer.O || composer.K() != textsHash) {
            g4.c_2.k(textsHash, composer, textsHash, setCompositeKeyHash)
        }
        T.d_2.U(setModifier, composer, textsMaterialized)
        // title forwards its own slot (dirty and 0xe), while subtitle forwards its slot shifted
        // down by 3. Example: a subtitle flag of 32 becomes 4.
        U3_2.b(
            title, null, 0L, G3.f_2.Q(15), S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            dirty and 0xe or 0x30c00, 0, 131030,
        )
        val subtitleSize = G3.f_2.Q(12)
        U3_2.b(
            subtitle, null, SECONDARY_TEXT_COLOR, subtitleSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            dirty shr 3 and 0xe or 0xd80, 0, 131058,
        )
        // These two calls close, in order, the text block and the card opened above. Removing
        // either leaves the card's node open.
        composer.p(true)
        composer.p(true)
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        // CardRestart gets all five arguments and the caller's changed, not dirty.
        scope.d = CardRestart(title, subtitle, icon, modifier, onClick, changed)
    }
}

/**
 * Composes the profile of userId as seen by currentUserId. isOwnProfile is true only when the two
 * strings are equal. It decides whether Settings appears in the top bar, whether the follow,
 * message and report row is drawn, and whether the earnings balance counts toward the level. The
 * parameter flags span two words: dirtyA holds userId through onBack, and dirtyC holds onOpenPost,
 * onOpenUser and state. Bits in defaults mark parameters whose default replaces the caller's
 * argument.
 */
fun showProfileScreen(
    userId: String,
    currentUserId: String,
    onMenuAction: C6.a_2?,
    onItemAction: C6.c_2?,
    onMenuSelect: C6.c_2?,
    onOpenWallet: C6.a_2?,
    onOpenSettings: C6.a_2?,
    onMessageUser: C6.c_2?,
    onBack: C6.a_2,
    onOpenPost: C6.c_2?,
    onOpenUser: C6.c_2,
    state: ProfileState,
    composer: T.p_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val bottomCenter = f0.b_2.s
    composer.X(1471626140)
    // userId and currentUserId are always checked and land in bits 1–2 and 4–5. Each later slot is
    // three bits wide: onMenuAction at 0x180, onOpenWallet at 0x30000, onOpenSettings at 0x180000,
    // onMessageUser at 0xc00000 and onBack at 0x6000000.
    val dirtyBase = changed or (if (composer.f(userId)) 4 else 2) or (if (composer.f(currentUserId)) 32 else 16)
    // A set defaults bit forces both bits of the matching slot without calling composer.h. So
    // menuAction's slot reads 0x180 here, and the same holds for wallet (0x20), settings (0x40)
    // and message (0x80) below, and for onOpenPost (0x800) in dirtyB.
    val menuActionDefault = defaults and 4
    var dirty = if (menuActionDefault != 0) {
        dirtyBase or 0x180
    } else {
        dirtyBase or (if (composer.h(onMenuAction)) 256 else 128)
    }
    val walletDefault = defaults and 0x20
    var openWallet = onOpenWallet
    if (walletDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x30000 == 0) {
        dirty = dirty or (if (composer.h(onOpenWallet)) 131072 else 65536)
    }
    val settingsDefault = defaults and 0x40
    if (settingsDefault != 0) {
        dirty = dirty or 0x180000
    } else if (changed and 0x180000 == 0) {
        dirty = dirty or (if (composer.h(onOpenSettings)) 1048576 else 524288)
    }
    val messageDefault = defaults and 0x80
    val dirtyWithMessage = if (messageDefault != 0) {
        dirty or 0xc00000
    } else {
        dirty or (if (composer.h(onMessageUser)) 8388608 else 4194304)
    }
    // onBack is checked only when changed and 0x6000000 is 0. 0x30000000 is always added, so the
    // top slot of dirtyA is full whatever changed holds.
    val dirtyA = (if (changed and 0x6000000 == 0) {
        dirtyWithMessage or (if (composer.h(onBack)) 67108864 else 33554432)
    } else {
        dirtyWithMessage
    }) or 0x30000000
    // The second word starts with its lowest slot forced to 6. A onOpenPost default sets it to
    // changed1 or 0x36, which keeps that forced slot and fills onOpenPost's 0x30. Otherwise
    // onOpenPost is checked only when changed1 and 0x30 is 0.
    var dirtyB = changed1 or 6
    val openPostDefault = defaults and 0x800
    var openPost = onOpenPost
    if (openPostDefault != 0) {
        dirtyB = changed1 or 0x36
    } else if (changed1 and 0x30 == 0) {
        dirtyB = dirtyB or (if (composer.h(onOpenPost)) 32 else 16)
    }
    // onOpenUser is checked unless changed1 and 0x180 is nonzero. state is always checked and adds
    // 1024 or 2048.
    val dirtyC = (if (changed1 and 0x180 == 0) dirtyB or (if (composer.h(onOpenUser)) 256 else 128) else dirtyB) or
        (if (composer.h(state)) 2048 else 1024)
    // These four locals hold either the caller's arguments or, on the path that applies defaults,
    // null or a cached callback. The restart object at the end receives these rather than the raw
    // parameters.
    val menuAction: C6.a_2?
    val openSettings: C6.a_2?
    val messageUser: C6.c_2?
    val itemAction: C6.c_2?
    if ((dirtyA and 0x12492093) == 306782354 && (dirtyC and 0x493) == 1170 && composer.B()) {
        composer.P()
        menuAction = onMenuAction
        openSettings = onOpenSettings
        messageUser = onMessageUser
        itemAction = onItemAction
    } else {
        composer.R()
        val empty = T.l_2.a
        // When bit 0 of changed is set and composer.z() is false, every argument is used as given.
        // Otherwise menuAction, openWallet, openSettings, messageUser and openPost become null
        // when their defaults bit is set. itemAction becomes the DefaultCallback(23) held in this
        // group's slot.
        if (changed and 1 != 0 && !composer.z()) {
            composer.P()
            menuAction = onMenuAction
            itemAction = onItemAction
            openSettings = onOpenSettings
            messageUser = onMessageUser
        } else {
            menuAction = if (menuActionDefault != 0) null else onMenuAction
            composer.V(1849434622)
            var cachedItemAction = composer.K()
            if (cachedItemAction == empty) {
                cachedItemAction = DefaultCallback(23)
                composer.f0(cachedItemAction)
            }
            itemAction = cachedItemAction as C6.c_2
            composer.s()
            if (walletDefault != 0) {
                openWallet = null
            }
            openSettings = if (settingsDefault != 0) null else onOpenSettings
            messageUser = if (messageDefault != 0) null else onMessageUser
            if (openPostDefault != 0) {
                openPost = null
            }
        }
        composer.q()
        // ProfileState values are read through T.d_2.w. Later code calls getValue() and casts on
        // each use, so every read sees the value current at that point of the pass.
        val followLoading = T.d_2.w(state.isLoading, composer)
        val isFollowing = T.d_2.w(state.isFollowing, composer)
        val profile = T.d_2.w(state.profileState, composer)
        val posts = T.d_2.w(state.reels, composer)
        val menuState = T.d_2.w(state.stories, composer)
        val followsBack = T.d_2.w(state.isFollowLoaded, composer)
        val earnings = T.d_2.w(state.wallet, composer)
        val collections = T.d_2.w(state.liveStreams, composer)
        val errorMessage: P0_2<*> = T.d_2.w(state.errorMessage, composer)
        val context = composer.k(LocalContext) as Context
        val isOwnProfile = userId == currentUserId
        composer.V(1849434622)
        // Nine holders are created once and never rebuilt, because nothing invalidates them. Five
        // start at false: edit, share, more, report and grid option. Four start at null:
        // openedList, openedDialog, dialogSelection and pendingItem. The dialogs below open when
        // one of them becomes true or non-null, and cached callbacks such as StateAction receive
        // the holders themselves.
        var cachedEditDialog = composer.K()
        if (cachedEditDialog == empty) {
            cachedEditDialog = T.d_2.N(false)
            composer.f0(cachedEditDialog)
        }
        val showEditDialog = cachedEditDialog as X_2<Boolean>
        var cachedShareSheet = A.b_2.c(1849434622, composer)
        if (cachedShareSheet == empty) {
            cachedShareSheet = T.d_2.N(false)
            composer.f0(cachedShareSheet)
        }
        val showShareSheet = cachedShareSheet as X_2<Boolean>
        var cachedMoreMenu = A.b_2.c(1849434622, composer)
        if (cachedMoreMenu == empty) {
            cachedMoreMenu = T.d_2.N(false)
            composer.f0(cachedMoreMenu)
        }
        val showMoreMenu = cachedMoreMenu as X_2<Boolean>
        var cachedReportDialog = A.b_2.c(1849434622, composer)
        if (cachedReportDialog == empty) {
            cachedReportDialog = T.d_2.N(false)
            composer.f0(cachedReportDialog)
        }
        val showReportDialog = cachedReportDialog as X_2<Boolean>
        var cachedGridOption = A.b_2.c(1849434622, composer)
        if (cachedGridOption == empty) {
            cachedGridOption = T.d_2.N(false)
            composer.f0(cachedGridOption)
        }
        val showGridOption = cachedGridOption as X_2<Boolean>
        var cachedOpenedList = A.b_2.c(1849434622, composer)
        if (cachedOpenedList == empty) {
            cachedOpenedList = T.d_2.N(null)
            composer.f0(cachedOpenedList)
        }
        val openedList = cachedOpenedList as X_2<String?>
        var cachedOpenedDialog = A.b_2.c(1849434622, composer)
        if (cachedOpenedDialog == empty) {
            cachedOpenedDialog = T.d_2.N(null)
            composer.f0(cachedOpenedDialog)
        }
        val openedDialog = cachedOpenedDialog as X_2<String?>
        var cachedDialogSelection = A.b_2.c(1849434622, composer)
        if (cachedDialogSelection == empty) {
            cachedDialogSelection = T.d_2.N(null)
            composer.f0(cachedDialogSelection)
        }
        val dialogSelection = cachedDialogSelection as X_2<*>
        var cachedPendingItem = A.b_2.c(1849434622, composer)
        if (cachedPendingItem == empty) {
            cachedPendingItem = T.d_2.N(null)
            composer.f0(cachedPendingItem)
        }
        val pendingItem = cachedPendingItem as X_2<PendingItem?>
        composer.s()
        composer.V(5004770)
        // userIdChanged keeps userId's slot, and the value 4 means composer.f(userId) returned
        // true. selectedTab is rebuilt from T.d_2.L(0) whenever it is 4, so a different userId
        // starts again from 0.
        val userIdChanged = dirtyA and 0xe
        var cachedTab = composer.K()
        if (userIdChanged == 4 || cachedTab == empty) {
            cachedTab = T.d_2.L(0)
            composer.f0(cachedTab)
        }
        val selectedTab = cachedTab as b0_2
        composer.s()
        composer.W(1729797275)
        // Throws IllegalStateException when R1.b_2.a returns null. If the owner is an
        // androidx.lifecycle.j_2, its c() supplies the extras; otherwise Q1.a_2.b is used.
        // composer.W opens the group and composer.p(false) closes it.
        val owner: ViewModelStoreOwner = R1.b_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is androidx.lifecycle.j_2) owner.c() else Q1.a_2.b
        val viewModel: ViewModel = x3.E_2.D(ImageUploadViewModel::class, owner, null, null, extras, composer)
        composer.p(false)
        val uploadViewModel = viewModel as ImageUploadViewModel
        val isUploading = T.d_2.w(uploadViewModel.isUploading, composer)
        val statusMessage: P0_2<*> = T.d_2.w(uploadViewModel.statusMessage, composer)
        // The avatar and cover pickers are built the same way. Each gets its own M1.E_2(1) and an
        // ImagePickedCallback with uploadViewModel and context, tagged 0 for the avatar and 1 for
        // the cover. A callback is rebuilt only when composer.h returns true for either of those
        // two inputs. avatarLauncher goes to the grid content, and coverLauncher to the more menu.
        val avatarContract = M1.E_2(1)
        composer.V(-1633490746)
        val invalidAvatarCallback = composer.h(uploadViewModel) or composer.h(context)
        var cachedAvatarCallback = composer.K()
        if (invalidAvatarCallback || cachedAvatarCallback == empty) {
            cachedAvatarCallback = ImagePickedCallback(uploadViewModel, context, 0)
            composer.f0(cachedAvatarCallback)
        }
        val avatarCallback = cachedAvatarCallback as C6.c_2
        composer.s()
        val avatarLauncher: i.i_2 = r0_2.o0(avatarContract, avatarCallback, composer, 0)
        val coverContract = M1.E_2(1)
        composer.V(-1633490746)
        val invalidCoverCallback = composer.h(uploadViewModel) or composer.h(context)
        var cachedCoverCallback = composer.K()
        if (invalidCoverCallback || cachedCoverCallback == empty) {
            cachedCoverCallback = ImagePickedCallback(uploadViewModel, context, 1)
            composer.f0(cachedCoverCallback)
        }
        val coverCallback = cachedCoverCallback as C6.c_2
        composer.s()
        val coverLauncher: i.i_2 = r0_2.o0(coverContract, coverCallback, composer, 0)
        // uploadingValue is read fresh each pass and passed with userId to T.d_2.h alongside the
        // refresh effect. ProfileRefreshEffect is rebuilt when isUploading or state differ, or
        // when userId's slot reads 4 or currentUserId's reads 32.
        val uploadingValue = isUploading.getValue() as Boolean
        composer.V(-1224400529)
        val currentUserIdChanged = dirtyA and 0x70
        val invalidRefresh = composer.f(isUploading) or composer.h(state) or (userIdChanged == 4) or
            (currentUserIdChanged == 32)
        var cachedRefresh = composer.K()
        if (invalidRefresh || cachedRefresh == empty) {
            cachedRefresh = ProfileRefreshEffect(state, userId, currentUserId, isUploading, null)
            composer.f0(cachedRefresh)
        }
        val refreshEffect = cachedRefresh as C6.e_2
        composer.s()
        T.d_2.h(userId, uploadingValue, refreshEffect, composer)
        // Falls back to the username when the display name is blank.
        val nameProfile = profileOf(profile)
        // displayName keeps its initial value when there is no profile, when the profile's
        // displayName is null, or when it is blank and username is null. Example: a displayName of
        // two spaces with username "u1" gives "u1".
        var displayName = ""
        if (nameProfile != null) {
            var name = nameProfile.displayName
            if (name != null) {
                if (name.isBlank()) {
                    val fallbackProfile = profileOf(profile)
                    if (fallbackProfile != null) {
                        name = fallbackProfile.username
                        if (name != null) {
                            displayName = name
                        }
                    }
                } else {
                    displayName = name
                }
            }
        }
        val likesProfile = profileOf(profile)
        // A missing profile gives 0, and a negative total is clamped to 0 before it enters the
        // activity score.
        var totalLikes = if (likesProfile != null) likesProfile.totalLikes else 0
        if (totalLikes < 0) {
            totalLikes = 0
        }
        // balance is read only for the own profile, and only from a non-null EarningsInfo.
        // Otherwise it stays null and counts as 0 in the level.
        var balance: Int? = null
        if (isOwnProfile) {
            val earningsInfo = earnings.getValue() as EarningsInfo?
            if (earningsInfo != null) {
                balance = earningsInfo.earningsBalance
            }
        }
        val followerProfile = profileOf(profile)
        // Example: 100 followers, 50 likes, 3 posts and 1 collection give 200 + 50 + 30 + 20 =
        // 300. An own balance of 500 adds 50, and 350 / 10 = 35. Its square root is about 5.9,
        // toInt gives 5, and the level is 6. Reaching 99 needs a total of at least 96040; larger
        // totals still give 99, and a total of 0 gives 1.
        val activityScore = (if (followerProfile != null) followerProfile.followerCount else 0) * 2.0 + totalLikes +
            (posts.getValue() as List<*>).size * 10 + (collections.getValue() as List<*>).size * 20
        // Level grows with the square root of the weighted activity score.
        val level = (Math.sqrt(((balance ?: 0) / 10.0 + activityScore) / 10).toInt() + 1).coerceIn(1, 99)
        val avatarProfile = profileOf(profile)
        val avatarUrl = avatarProfile?.avatarURL
        val coverProfile = profileOf(profile)
        // The avatar comes first, then the cover. Nulls and blank strings are dropped, and a cover
        // equal to the avatar appears once, so the list holds zero to two URLs.
        val imageUrls = listOfNotNull(avatarUrl, coverProfile?.coverURL)
            .filter { !it.isBlank() }
            .distinct()
        // gridState is passed to the grid call and is also one of the inputs that invalidate the
        // grid content cache.
        val gridState = A.U_2.a(0, 3, composer)
        composer.V(-1224400529)
        // The share action is rebuilt when context, displayName, profile or userId change. The
        // same object serves the Share button and the grid content.
        val invalidShare = composer.h(context) or composer.f(displayName) or composer.f(profile) or (userIdChanged == 4)
        var cachedShare = composer.K()
        if (invalidShare || cachedShare == empty) {
            cachedShare = ProfileAction(context, displayName, userId, profile)
            composer.f0(cachedShare)
        }
        val shareAction = cachedShare as C6.a_2
        composer.s()
        val base = f0.n_2.l
        val fillMaxSize = androidx.compose.foundation.layout.d_2.d(base)
        val rootModifier = androidx.compose.foundation.a_2.c(fillMaxSize, m0.N.p())
        val topStart = f0.b_2.l
        val rootPolicy = y.o_2.e(topStart, false)
        // The root block wraps the grid, the top bar and the bottom overlays. It uses T.d_2.G,
        // composer.x(), E0.i_2.a() and composer.A() where the smaller functions read composer.P,
        // composer.m(), E0.i_2.b and composer.O, but the order of steps is the same.
        val rootHash = T.d_2.G(composer)
        val rootLocals: h0_2 = composer.x()
        val rootMaterialized = f0.a_2.c(composer, rootModifier)
        val rootFactory = E0.i_2.a()
        composer.Z()
        if (composer.A()) {
            composer.l(rootFactory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.c(), composer, rootPolicy)
        T.d_2.U(E0.i_2.e(), composer, rootLocals)
        val rootSetHash = E0.i_2.b()
        if (composer.A() || composer.K() != rootHash) {
            g4.c_2.k(rootHash, composer, rootHash, rootSetHash)
        }
        T.d_2.U(E0.i_2.d(), composer, rootMaterialized)
        // gridColumns from A.c_2(3) and the two 3f spacings go to E6.a_2.b together with gridState
        // and gridContent.
        val gridColumns = A.c_2(3)
        val gridGap = 3f
        val gridSpacing = y.j_2.g(gridGap)
        val itemSpacing = y.j_2.g(gridGap)
        composer.V(-1224400529)
        // The grid content is rebuilt when onOpenWallet's slot reads 131072, when onOpenPost's
        // slot in dirtyC reads 32, or when any composer check on the listed values returns true.
        // The holders passed without a check were created once above, so they keep the same
        // identity on every pass.
        val invalidGrid = ((dirtyA and 0x70000) == 131072) or
            (composer.h(imageUrls) or composer.f(selectedTab) or composer.f(displayName) or composer.f(posts) or
                composer.f(gridState) or composer.f(profile) or composer.h(context) or composer.d(level) or
                composer.f(balance) or composer.d(totalLikes) or composer.g(isOwnProfile)) or
            composer.f(earnings) or composer.f(collections) or ((dirtyC and 0x70) == 32) or
            composer.h(avatarLauncher) or composer.f(shareAction)
        var cachedGrid = composer.K()
        if (invalidGrid || cachedGrid == empty) {
            cachedGrid = ProfileGridContent(
                balance, totalLikes, imageUrls, displayName, selectedTab, posts as MutableState<List<Any?>>, gridState, showEditDialog as MutableState<List<Any?>>,
                showShareSheet as MutableState<List<Any?>>, openedDialog as MutableState<List<Any?>>, openedList as MutableState<List<Any?>>, isOwnProfile, profile as MutableState<User?>, context, level, openWallet as () -> Unit,
                earnings, collections as MutableState<List<Any?>>, openPost as (Any?) -> Unit, avatarLauncher, shareAction as () -> Unit, showGridOption as MutableState<Boolean>, pendingItem as MutableState<String?>,
            )
            composer.f0(cachedGrid)
        }
        val gridContent = cachedGrid as C6.c_2
        composer.s()
        E6.a_2.b(gridColumns, null, gridState, null, itemSpacing, gridSpacing, null, false, gridContent, composer, 1769472, 410)
        // The top bar's children come in this order: Back, then y.c_2.b with S_2.b(rowScope, 1f),
        // then Share, then Settings for the own profile, then the box holding More and its menu.
        // padding is reused later for the action row spacing and the status message shape, so
        // changing it moves all three.
        val topBarBase = y.c_2.h(androidx.compose.foundation.layout.d_2.f(base))
        val padding = 12f
        val topBarModifier = androidx.compose.foundation.layout.a_2.i(topBarBase, padding)
        val topBarArrangement = y.j_2.g(8f)
        val barAlignment = f0.b_2.u
        val topBarPolicy = P_2.a(topBarArrangement, barAlignment, composer, 6)
        val topBarHash = T.d_2.G(composer)
        val topBarLocals: h0_2 = composer.x()
        val topBarMaterialized = f0.a_2.c(composer, topBarModifier)
        val topBarFactory = E0.i_2.a()
        composer.Z()
        if (composer.A()) {
            composer.l(topBarFactory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.c(), composer, topBarPolicy)
        T.d_2.U(E0.i_2.e(), composer, topBarLocals)
        val topBarSetHash = E0.i_2.b()
        if (composer.A() || composer.K() != topBarHash) {
            g4.c_2.k(topBarHash, composer, topBarHash, topBarSetHash)
        }
        T.d_2.U(E0.i_2.d(), composer, topBarMaterialized)
        val backIcon = android.support.v4.media.session.b_2.D()
        composer.V(5004770)
        // onBack's slot equals 67108864 (0x4000000) only when composer.h(onBack) returned true.
        // Both the top-bar back action and the share sheet's back callback test it.
        val onBackChanged = dirtyA and 0xe000000
        var cachedBack = composer.K()
        if (onBackChanged == 67108864 || cachedBack == empty) {
            cachedBack = InvokeAction(onBack, 11)
            composer.f0(cachedBack)
        }
        val backAction = cachedBack as C6.a_2
        composer.s()
        showActionButton(backIcon, "Back", backAction, composer, 48)
        val rowScope = S_2.a
        y.c_2.b(composer, S_2.b(rowScope, 1f))
        showActionButton(a4.a_2.L(), "Share", shareAction, composer, 48)
        composer.V(-2100962491)
        if (isOwnProfile) {
            // Filled.Settings icon, built once and cached.
            var settingsIcon = n7.l_2.h
            // n7.l_2.h is a static field. The path is built on the first pass that finds it null
            // and is then read by every later pass and every screen instance.
            if (settingsIcon == null) {
                val builder = s0.e_2("Filled.Settings", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                val fill = V_2(m0.w_2.b)
                val path: s0_2 = A.b_2.n(19.14f, 12.94f)
                path.c(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                path.c(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                path.g(2.03f, -1.58f)
                path.c(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                path.g(-1.92f, -3.32f)
                path.c(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                path.g(-2.39f, 0.96f)
                path.c(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                path.f(14.4f, 2.81f)
                path.c(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                path.e(-3.84f)
                path.c(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                path.f(9.25f, 5.35f)
                path.b(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                path.f(5.24f, 5.33f)
                path.c(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                path.f(2.74f, 8.87f)
                path.b(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                path.g(2.03f, 1.58f)
                path.b(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                path.j(0.02f, 0.64f, 0.07f, 0.94f)
                path.g(-2.03f, 1.58f)
                path.c(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                path.g(1.92f, 3.32f)
                path.c(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                path.g(2.39f, -0.96f)
                path.c(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                path.g(0.36f, 2.54f)
                path.c(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                path.e(3.84f)
                path.c(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                path.g(0.36f, -2.54f)
                path.c(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                path.g(2.39f, 0.96f)
                path.c(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                path.g(1.92f, -3.32f)
                path.c(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                path.f(19.14f, 12.94f)
                path.a()
                path.h(12.0f, 15.6f)
                path.c(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                path.j(1.62f, -3.6f, 3.6f, -3.6f)
                path.j(3.6f, 1.62f, 3.6f, 3.6f)
                path.i(13.98f, 15.6f, 12.0f, 15.6f)
                path.a()
                s0.e_2.a(builder, path.l, fill)
                settingsIcon = builder.b()
                n7.l_2.h = settingsIcon
            }
            composer.V(5004770)
            var cachedSettings = composer.K()
            // Rebuilt when onOpenSettings' slot reads 1048576 (0x100000). When the settings
            // default was applied, the action is built around null.
            if ((dirtyA and 0x380000) == 1048576 || cachedSettings == empty) {
                cachedSettings = InvokeAction(openSettings, 12)
                composer.f0(cachedSettings)
            }
            val settingsAction = cachedSettings as C6.a_2
            composer.s()
            showActionButton(settingsIcon, "Settings", settingsAction, composer, 48)
        }
        composer.s()
        val moreBoxPolicy = y.o_2.e(topStart, false)
        val moreBoxHash = T.d_2.G(composer)
        val moreBoxLocals: h0_2 = composer.x()
        val moreBoxMaterialized = f0.a_2.c(composer, base)
        val moreBoxFactory = E0.i_2.a()
        composer.Z()
        if (composer.A()) {
            composer.l(moreBoxFactory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.c(), composer, moreBoxPolicy)
        T.d_2.U(E0.i_2.e(), composer, moreBoxLocals)
        val moreBoxSetHash = E0.i_2.b()
        if (composer.A() || composer.K() != moreBoxHash) {
            g4.c_2.k(moreBoxHash, composer, moreBoxHash, moreBoxSetHash)
        }
        T.d_2.U(E0.i_2.d(), composer, moreBoxMaterialized)
        val moreIcon = F4.a_2.t()
        composer.V(-1746271574)
        // Rebuilt only when composer.g(isOwnProfile) returns true. MoreMenuClick gets
        // showShareSheet as well as showMoreMenu.
        val invalidMore = composer.g(isOwnProfile)
        var cachedMore = composer.K()
        if (invalidMore || cachedMore == empty) {
            cachedMore = MoreMenuClick(isOwnProfile, showMoreMenu, showShareSheet)
            composer.f0(cachedMore)
        }
        val moreAction = cachedMore as C6.a_2
        composer.s()
        showActionButton(moreIcon, "More", moreAction, composer, 48)
        val moreExpanded = showMoreMenu.getValue() as Boolean
        composer.V(5004770)
        var cachedDismissMore = composer.K()
        if (cachedDismissMore == empty) {
            cachedDismissMore = StateAction(showMoreMenu, 22)
            composer.f0(cachedDismissMore)
        }
        val dismissMore = cachedDismissMore as C6.a_2
        composer.s()
        // The menu's open state comes from showMoreMenu, and its dismissal from
        // StateAction(showMoreMenu, 22). Its content receives coverLauncher, openWallet,
        // onMenuSelect, menuState, state, both ids, menuAction and showMoreMenu.
        P.u_2.a(
            moreExpanded, dismissMore, null, 0L, null, null, null, 0L, 0f, 0f,
            b0.f_2.b(
                -361945753,
                MoreMenuContent(coverLauncher, openWallet, onMenuSelect, menuState, state, userId, currentUserId, menuAction, showMoreMenu),
                composer,
            ),
            composer, 48,
        )
        // These close the More box first and then the top bar.
        composer.r()
        composer.r()
        composer.V(-1691336032)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // This row is drawn for other users only. It is placed through boxScope.a at bottomCenter
        // with 16f, and its children are follow, message and report, spaced by padding.
        if (!isOwnProfile) {
            val actionsModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.a_2.c(
                    androidx.compose.foundation.layout.d_2.f(boxScope.a(base, bottomCenter)),
                    m0.w_2.b(0.85f, m0.N.p()),
                ),
                16f,
            )
            val actionsPolicy = P_2.a(y.j_2.g(padding), barAlignment, composer, 6)
            val actionsHash = T.d_2.G(composer)
            val actionsLocals: h0_2 = composer.x()
            val actionsMaterialized = f0.a_2.c(composer, actionsModifier)
            val actionsFactory = E0.i_2.a()
            composer.Z()
            if (composer.A()) {
                composer.l(actionsFactory)
            } else {
                composer.i0()
            }
            T.d_2.U(E0.i_2.c(), composer, actionsPolicy)
            T.d_2.U(E0.i_2.e(), composer, actionsLocals)
            val actionsSetHash = E0.i_2.b()
            if (composer.A() || composer.K() != actionsHash) {
                g4.c_2.k(actionsHash, composer, actionsHash, actionsSetHash)
            }
            T.d_2.U(E0.i_2.d(), composer, actionsMaterialized)
            // Follow is enabled only while followLoading holds false. Its ProfileAction with tag 9
            // is rebuilt when isFollowing or state differ, or when userId's or currentUserId's
            // slot changes.
            val followEnabled = !(followLoading.getValue() as Boolean)
            val followModifier = S_2.b(rowScope, 1f)
            composer.V(-1224400529)
            val invalidFollow = composer.f(isFollowing) or composer.h(state) or (userIdChanged == 4) or
                (currentUserIdChanged == 32)
            var cachedFollow = composer.K()
            if (invalidFollow || cachedFollow == empty) {
                cachedFollow = ProfileAction(state, userId, currentUserId, isFollowing, 9)
                composer.f0(cachedFollow)
            }
            val followAction = cachedFollow as C6.a_2
            composer.s()
            S1_2.b(
                followAction, followModifier, followEnabled, null, null, null, null, null,
                b0.f_2.b(375480263, FollowButtonContent(isFollowing, followLoading, followsBack), composer),
                composer, 805306368, 504,
            )
            composer.V(-1633490746)
            // Rebuilt when profile differs or onMessageUser's slot reads 8388608 (0x800000).
            // messageUser can be null after defaults.
            val invalidMessage = composer.f(profile) or ((dirtyA and 0x1c00000) == 8388608)
            var cachedMessage = composer.K()
            if (invalidMessage || cachedMessage == empty) {
                cachedMessage = ProfileCallbackAction(profile, messageUser, 0)
                composer.f0(cachedMessage)
            }
            val messageAction = cachedMessage as C6.a_2
            composer.s()
            S1_2.f(
                messageAction, S_2.b(rowScope, 1f), false, null, null, null, null,
                ProfileScreenSingletons.messageButtonContent, composer, 805306368, 508,
            )
            // StateAction with 23 opens the report dialog. A separate StateAction with 24, built
            // below, closes it.
            composer.V(5004770)
            var cachedOpenReport = composer.K()
            if (cachedOpenReport == empty) {
                cachedOpenReport = StateAction(showReportDialog, 23)
                composer.f0(cachedOpenReport)
            }
            val openReport = cachedOpenReport as C6.a_2
            composer.s()
            S1_2.d(openReport, null, false, null, ProfileScreenSingletons.reportButtonContent, composer, 196614, 30)
            composer.r()
        }
        composer.s()
        // The status message comes from the upload view model. It is drawn at bottomCenter with
        // 16f and a padding-sized shape, the same anchor the action row uses for other users.
        val message = statusMessage.getValue() as String?
        composer.V(-1691314948)
        if (message != null) {
            M3_2.a(
                androidx.compose.foundation.layout.a_2.i(boxScope.a(base, bottomCenter), 16f),
                F.e_2.b(padding), m0.N.d(3995214370L), 0L, 0f, 0f, null,
                b0.f_2.b(681046575, MessageText(message, 10), composer),
                composer, 12583296, 120,
            )
        }
        composer.s()
        composer.V(-1691308433)
        // The indicator is drawn while isUploading holds true, placed at f0.b_2.m.
        if (isUploading.getValue() as Boolean) {
            T2.c(androidx.compose.foundation.layout.d_2.f(boxScope.a(base, f0.b_2.m)), 0L, 0L, 0, 0f, composer, 0)
        }
        composer.s()
        // This closes the root block, so the dialogs below are emitted outside it.
        composer.r()
        composer.V(1188948796)
        if (showReportDialog.getValue() as Boolean) {
            composer.V(5004770)
            var cachedCloseReport = composer.K()
            if (cachedCloseReport == empty) {
                cachedCloseReport = StateAction(showReportDialog, 24)
                composer.f0(cachedCloseReport)
            }
            val closeReport = cachedCloseReport as C6.a_2
            composer.s()
            // dirtyA shl 3 and 0x70 moves userId's slot from bits 1–3 to 4–6, the second parameter
            // position of n7.l_2.d, where userId is passed.
            n7.l_2.d(null, userId, null, closeReport, composer, dirtyA shl 3 and 0x70 or 0xc06, 4)
        }
        composer.s()
        composer.V(1188952061)
        // The edit dialog needs both the flag and a profile. While the profile is null, nothing is
        // drawn even though showEditDialog stays true. SaveProfileCallback also receives
        // showEditDialog.
        if (showEditDialog.getValue() as Boolean) {
            val editedProfile = profileOf(profile)
            if (editedProfile != null) {
                composer.V(5004770)
                var cachedCloseEdit = composer.K()
                if (cachedCloseEdit == empty) {
                    cachedCloseEdit = StateAction(showEditDialog, 25)
                    composer.f0(cachedCloseEdit)
                }
                val closeEdit = cachedCloseEdit as C6.a_2
                composer.s()
                composer.V(-1224400529)
                val invalidSave = composer.h(state) or (userIdChanged == 4) or (currentUserIdChanged == 32)
                var cachedSave = composer.K()
                if (invalidSave || cachedSave == empty) {
                    cachedSave = SaveProfileCallback(state, userId, currentUserId, showEditDialog)
                    composer.f0(cachedSave)
                }
                val saveProfile = cachedSave as C6.c_2
                composer.s()
                G3.f_2.f(editedProfile, closeEdit, saveProfile, composer, 48)
            }
        }
        composer.s()
        composer.V(1188956365)
        if (showShareSheet.getValue() as Boolean) {
            val shareProfile = profileOf(profile)
            // username is null when there is no profile. It is passed on as is.
            val username = if (shareProfile != null) shareProfile.username else null
            composer.V(5004770)
            var cachedCloseShare = composer.K()
            if (cachedCloseShare == empty) {
                cachedCloseShare = StateAction(showShareSheet, 26)
                composer.f0(cachedCloseShare)
            }
            val closeShare = cachedCloseShare as C6.a_2
            composer.s()
            composer.V(-1633490746)
            var cachedShareBack = composer.K()
            if (onBackChanged == 67108864 || cachedShareBack == empty) {
                cachedShareBack = InvokeWithStateAction(onBack, showShareSheet, 6)
                composer.f0(cachedShareBack)
            }
            val shareBack = cachedShareBack as C6.a_2
            composer.s()
            // The flag word copies userId's slot twice: shl 3 into 0x70 and shl 6 into 0x380,
            // matching userId in the second and third arguments.
            ContentActionSheet.show(
                "profile", userId, userId, username, closeShare, shareBack, composer,
                (dirtyA shl 3 and 0x70) or 0x6006 or (dirtyA shl 6 and 0x380), 0,
            )
        }
        composer.s()
        val errorText = errorMessage.getValue() as String?
        composer.V(1188961389)
        // The error dialog is shown while errorMessage holds a string. DismissErrorAction is
        // rebuilt when state differs, and DismissButtonContent also receives state.
        if (errorText != null) {
            composer.V(5004770)
            val invalidDismissError = composer.h(state)
            var cachedDismissError = composer.K()
            if (invalidDismissError || cachedDismissError == empty) {
                cachedDismissError = DismissErrorAction(state, 0)
                composer.f0(cachedDismissError)
            }
            val dismissError = cachedDismissError as C6.a_2
            composer.s()
            S1_2.a(
                dismissError, b0.f_2.b(1710976146, DismissButtonContent(5, state), composer), null, null, null,
                b0.f_2.b(-1845552211, MessageText(errorText, 11), composer), null, 0L, 0L, 0L, 0L, 0f, null,
                composer, 1572912, 16316,
            )
        }
        composer.s()
        val pending = pendingItem.getValue() as PendingItem?
        composer.V(1188966749)
        // While pendingItem holds a value, ConfirmButtonContent gets state, the value and the
        // holder, and DismissTextButton gets the holder. The outer dismissal is
        // StateAction(pendingItem, 19).
        if (pending != null) {
            composer.V(5004770)
            var cachedDismissPending = composer.K()
            if (cachedDismissPending == empty) {
                cachedDismissPending = StateAction(pendingItem, 19)
                composer.f0(cachedDismissPending)
            }
            val dismissPending = cachedDismissPending as C6.a_2
            composer.s()
            S1_2.a(
                dismissPending, b0.f_2.b(-2034822502, ConfirmButtonContent(state, pending, pendingItem, 2), composer), null,
                b0.f_2.b(-880431076, DismissTextButton(pendingItem, 14), composer),
                ProfileScreenSingletons.pendingDialogIcon, ProfileScreenSingletons.pendingDialogTitle,
                null, 0L, 0L, 0L, 0L, 0f, null, composer, 1772598, 16276,
            )
        }
        composer.s()
        val listType = openedList.getValue() as String?
        composer.V(1188977345)
        if (listType != null) {
            composer.V(5004770)
            var cachedCloseList = composer.K()
            if (cachedCloseList == empty) {
                cachedCloseList = StateAction(openedList, 20)
                composer.f0(cachedCloseList)
            }
            val closeList = cachedCloseList as C6.a_2
            composer.s()
            // userIdChanged keeps userId's slot, 0x180 fills onDismiss's slot, and dirtyC shl 3
            // and 0x1c00 moves onOpenUser from bits 7–9 into onSelect's bits 10–12; for example, a
            // flag of 256 becomes 2048. listType's slot stays 0, so showProfileHeader checks it
            // itself.
            showProfileHeader(userId, listType, closeList, onOpenUser, composer, userIdChanged or 0x180 or (dirtyC shl 3 and 0x1c00))
        }
        composer.s()
        // The list dialog opens while openedDialog holds a type. ListDialogContent receives posts,
        // the type, state, both ids, dialogSelection and openedDialog.
        val dialogType = openedDialog.getValue() as String?
        if (dialogType != null) {
            composer.V(5004770)
            var cachedCloseDialog = composer.K()
            if (cachedCloseDialog == empty) {
                cachedCloseDialog = StateAction(openedDialog, 21)
                composer.f0(cachedCloseDialog)
            }
            val closeDialog = cachedCloseDialog as C6.a_2
            composer.s()
            a.a_2.a(
                closeDialog, d1.o_2(),
                b0.f_2.b(
                    -1145818792,
                    ListDialogContent(posts, dialogType, state, currentUserId, dialogSelection, openedDialog, userId),
                    composer,
                ),
                composer, 438,
            )
        }
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        // ProfileScreenRestart receives the resolved callbacks, after defaults, along with the
        // caller's changed, changed1 and defaults. It is passed to scope.f rather than assigned to
        // the scope.d field that the other functions use.
        scope.f(
            ProfileScreenRestart(
                userId, currentUserId, menuAction, itemAction, onMenuSelect, openWallet, openSettings, messageUser,
                onBack, openPost, onOpenUser, state, changed, changed1, defaults,
            ),
        )
    }
}

/**
 * A null value gives null, and a value of another type throws ClassCastException at the cast.
 * showProfileScreen calls this again wherever it needs the profile, so each call sees the holder's
 * value at that moment.
 */
fun profileOf(state: X_2<*>): UserProfile? {
    return state.getValue() as UserProfile?
}

/**
 * Draws formatCount(count) at size 20 with S0.k_2.r, then label after a single space at size 12 in
 * SECONDARY_TEXT_COLOR, in a clickable block using f0.b_2.w. count is checked through composer.d,
 * the call showProfileScreen uses for the Int values level and totalLikes. label is checked when
 * changed and 0x30 is 0, and onClick when changed and 0x180 is 0.
 */
fun showStatItem(count: Int, label: String, onClick: C6.a_2, composer: T.p_2, changed: Int) {
    composer.X(1313287996)
    var dirty = (if (composer.d(count)) 4 else 2) or changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.f(label)) 32 else 16)
    }
    // This is the 0x93 against 146 test from showActionButton. Example: changed 0 with every check
    // false gives 2 | 16 | 128 = 146.
    if ((if (changed and 0x180 == 0) dirty or (if (composer.h(onClick)) 256 else 128) else dirty) and 0x93 == 146 &&
        composer.B()
    ) {
        composer.P()
    } else {
        val itemModifier = androidx.compose.foundation.a_2.f(f0.n_2.l, false, null, onClick, 7)
        val horizontalAlignment = f0.b_2.w
        val measurePolicy = P_2.a(y.j_2.a, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.P
        val localMap: h0_2 = composer.m()
        val materialized = f0.a_2.c(composer, itemModifier)
        val factory = E0.i_2.b
        composer.Z()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        T.d_2.U(E0.i_2.e, composer, measurePolicy)
        T.d_2.U(E0.i_2.d, composer, localMap)
        val setCompositeKeyHash = E0.i_2.f
        if (composer.O || composer.K() != compositeKeyHash) {
            g4.c_2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        T.d_2.U(E0.i_2.c, composer, materialized)
        U3_2.b(
            formatCount(count), null, 0L, G3.f_2.Q(20), S0.k_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            199680, 0, 131030,
        )
        // Example: label "Followers" becomes " Followers".
        val caption = " ".plus(label)
        val captionSize = G3.f_2.Q(12)
        U3_2.b(
            caption, null, SECONDARY_TEXT_COLOR, captionSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
            3456, 0, 131058,
        )
        composer.p(true)
    }
    val scope: l0_2? = composer.t()
    if (scope != null) {
        // StatItemRestart takes count, changed, onClick and label in that order, which differs
        // from this function's parameter order.
        scope.d = StatItemRestart(count, changed, onClick, label)
    }
}

/**
 * The same cast as profileOf, but for the P0_2 type, which errorMessage and statusMessage are
 * declared with.
 */
fun currentProfile(state: P0_2<*>): UserProfile? {
    return state.getValue() as UserProfile?
}

/**
 * The first and last steps each receive an F.e_2.b(radius) shape, so changing radius changes both
 * together. The middle step gets m0.w_2.b with 0.11f on white and m0.N.a. o3.a_2.c gets 0.8f and
 * m0.w_2.b with 0.14f on white. showInfoRow and showStatsCard both use it.
 */
fun applyCardStyle(modifier: f0.q_2): f0.q_2 {
    val radius = 12f
    val clipped = G3.f_2.G(modifier, F.e_2.b(radius))
    val white = m0.w_2.d
    return o3.a_2.c(
        androidx.compose.foundation.a_2.b(clipped, m0.w_2.b(0.11f, white), m0.N.a),
        0.8f,
        m0.w_2.b(0.14f, white),
        F.e_2.b(radius),
    )
}
