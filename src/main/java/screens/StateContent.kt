/*
 * Renders one of seventeen small pieces of UI, chosen by index, and each one is driven by a single
 * observed state value. The pieces include button labels and spinners, a username field, a reels
 * header and rows of settings entries. invoke receives an untyped scope, composer and flags,
 * switches on index, casts the receiver to the layout scope that branch expects, and reads
 * state.value as the type that branch assumes (String, Boolean, List or StreamMode). All branches
 * except 0 and 3 first test the flags and the composer so that an unchanged call can skip its
 * body. Click and change callbacks are stored in the composer's remembered slot on first use and
 * reused after that, and several vector icons are built from path commands once and then kept in
 * shared static holders.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package screens

import animation.VisibilityScope
import androidx.compose.foundation.layout.LayoutWeightElement
import graphics.Colors
import graphics.SolidBrush
import iconpack.IconPack
import icons.IconSet
import icons.PhotoIcons
import info.InfoIcons
import input.InputDefaults
import layout.Arrangements
import layout.ColumnContentScope
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.RowContentScope
import layout.RowPolicies
import layout.RowPolicy
import layout.Spacers
import lazy.ItemScope
import lazy.PathStarts
import material.IconRenderer
import material.ProgressIndicators
import material.TextRenderer
import misc.Helpers
import moderation.BlockHelpers
import network.NetworkIcons
import node.KeyHashSetter
import node.NodeFactory
import node.NodeSetters
import androidx.compose.ui.graphics.vector.PathBuilder as PathCommands
import profile.ProfileColors
import profile.StateAction
import runtime.ComposeContext
import runtime.ComposerConstants
import runtime.EmptyMarker
import runtime.LocalsMap
import runtime.ObservedValue
import runtime.Updaters
import settings.SettingsRows
import stream.StreamMode
import text.FontWeights
import theme.Palette
import toolicons.ToolIcons
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier
import util.ComposeHelpers
import vector.VectorBuilder
import vector.VectorImage
import widgets.Widgets

/**
 * Composable content lambdas that read [state]; [index] picks the one that runs.
 */
class StateContent(state: ObservedValue, index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects which branch invoke runs. Values 0 to 15 each have their own branch, and any other
     * value, including negatives, falls through to the stream-mode label in the else branch.
     */
    @JvmField
    val index: Int = index

    /**
     * The single value every branch reads, and its runtime type must match the branch. Branches 0
     * and 1 read String?, branches 2 to 7 read Boolean, 11 reads a List and the else branch reads
     * StreamMode?. Branches 3, 8, 9 and 10 also hand the whole state to helper checks, and 0 and
     * 12 to 15 capture it in remembered callbacks.
     */
    @JvmField
    val state: ObservedValue = state

    /**
     * The parameters are untyped because the class implements Function3 directly, so each branch
     * casts them itself. Pairing an index with the wrong receiver or a non-Number flags value
     * throws ClassCastException before anything is emitted. Every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val index = this.index
        // Shared by branch 2 and the else branch, which both show this label when their condition
        // is not met.
        val continueLabel = "Continue"
        // rememberedValue returns this marker when a slot has never been filled. The callback
        // branches compare against it by identity to decide whether to create and store a new
        // callback.
        val empty: EmptyMarker = ComposerConstants.empty
        // Base modifier from which the size, padding and spacer modifiers in the branches are
        // built.
        val modifierRoot = ModifierRoot.instance
        val state = this.state
        when (index) {
            0 -> {
                // The cast only checks the receiver type, and the scope is not used after it. This
                // branch and branch 3 read the flags only to convert them and have no skip test,
                // so they emit on every call.
                receiver as VisibilityScope
                val composer = composerArg as ComposeContext
                (flagsArg as Number).toInt()
                // Emits a column layout node holding the username field
                val policy: ColumnPolicy =
                    ColumnPolicies.measurePolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0)
                // Captured before the node starts. It is compared later with the remembered value,
                // so the node's key hash is rewritten only on insertion or when it differs.
                val keyHash = composer.keyHash
                val locals: LocalsMap = composer.currentLocals()
                // The modifier is materialized against the composer before startNode, so it is
                // ready when the node's setters run below.
                val modifier: UiModifier = ModifierMaterializer.materialize(composer, modifierRoot)
                val factory: NodeFactory = NodeSetters.factory
                // Opens a layout node, which stays open for the field and spacer below and is
                // closed by the endGroup(true) call at the end of this branch.
                composer.startNode()
                // The first composition builds a new node from the factory. Later passes reuse the
                // existing node and only update what changed.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The setters run in a fixed order for each node emitted in this file: measure
                // policy, locals, key hash when needed, then modifier.
                Updaters.update(NodeSetters.setMeasurePolicy, composer, policy)
                Updaters.update(NodeSetters.setLocals, composer, locals)
                val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                // Skips the key-hash write when the stored value already equals keyHash. For
                // example, with a stored hash of 42 and a current hash of 42, nothing is set
                // outside insertion.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.setKeyHash(keyHash, composer, keyHash, keyHashSetter)
                }
                Updaters.update(NodeSetters.setModifier, composer, modifier)
                // May be null. It is passed unchanged to the field rather than replaced with a
                // default.
                val value = state.value as String?
                composer.startGroup(5004770)
                // Group 5004770 isolates this remembered slot. The same key is reused around every
                // remembered callback in this file, each in its own group.
                var remembered = composer.rememberedValue()
                if (remembered === empty) {
                    // Created only when the slot is empty, so every later recomposition hands the
                    // field the same StateSetterLambda instance bound to state.
                    remembered = StateSetterLambda(state, 3)
                    composer.updateRememberedValue(remembered)
                }
                // Unchecked cast. It relies on the slot holding only the StateSetterLambda stored
                // just above.
                val onValueChange = remembered as (String) -> Unit
                // Closes the group around the remembered lookup before the field is emitted, so
                // the field's own slots sit outside it.
                composer.endGroup(false)
                // Shows the current state under the "Username" label, and edits from the field are
                // handed to the remembered callback.
                Widgets.labeledField(value, onValueChange, "Username", InputDefaults.options(), 1, null, null, composer, 25008, 96)
                // Adds space below the field inside the same column node.
                Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.g(modifierRoot, 10))
                // Closes the column node opened by startNode. Passing true marks the node group,
                // unlike the false used for plain groups.
                composer.endGroup(true)
                return Unit
            }
            // Date-of-birth label, drawn inside a row scope.
            1 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                // Only bits 0x11 of the flags are tested. Flags 16 masks to 16 and skips if
                // canSkip is true. Flags 17 masks to 17 and 0 masks to 0, so both run the body.
                // The same test guards every later branch.
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // A null value shows the placeholder "Select date of birth" instead of an
                    // empty label.
                    val value = state.value as String?
                    TextRenderer.text(
                        value ?: "Select date of birth", null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            // Label for a continue button. The state must hold a non-null Boolean, since a null
            // value makes the cast throw.
            2 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows "Saving…" while the value is true, otherwise the shared "Continue"
                    // label.
                    TextRenderer.text(
                        if (state.value as Boolean) "Saving\u2026" else continueLabel, null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            // Play/pause indicator shown in a visibility scope.
            3 -> {
                receiver as VisibilityScope
                val composer = composerArg as ComposeContext
                (flagsArg as Number).toInt()
                // The icon choice comes from IconSet.isActive(state), while the description below
                // comes from the raw Boolean. The two are separate reads of the same state.
                val icon: VectorImage = if (IconSet.isActive(state)) IconSet.pauseIcon() else Widgets.playIcon()
                // true gives "Paused" and false gives "Playing". This text is passed as the icon's
                // content description.
                val description = if (state.value as Boolean) "Paused" else "Playing"
                // Uses the contrast color at 80 percent alpha.
                val tint = Colors.withAlpha(0.8f, Colors.contrast)
                IconRenderer.icon(icon, description, androidx.compose.foundation.layout.d_2.o(modifierRoot, 50), tint, composer, 3456, 0)
                return Unit
            }
            // Microphone toggle label in the primary palette color. A true value shows "Mic on"
            // and a false value shows "Mic off".
            4 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextRenderer.text(
                        if (state.value as Boolean) "Mic on" else "Mic off", null, Palette.primary, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066,
                    )
                }
                return Unit
            }
            // Speaker-request label in the primary color. A true value shows "Hand raised" and a
            // false value shows "Request to speak".
            5 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextRenderer.text(
                        if (state.value as Boolean) "Hand raised" else "Request to speak", null,
                        Palette.primary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066,
                    )
                }
                return Unit
            }
            // Go-live label in the secondary color. A true value shows "Starting…" and a false
            // value shows "Go live".
            6 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextRenderer.text(
                        if (state.value as Boolean) "Starting\u2026" else "Go live", null, Palette.secondary,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066,
                    )
                }
                return Unit
            }
            // Create-event button content, either a spinner or text depending on the Boolean
            // state.
            7 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else if (state.value as Boolean) {
                    // Each alternative sits in its own group with its own key. When the state
                    // flips, one group replaces the other instead of the two sharing slots.
                    composer.startGroup(-1031082541)
                    val color = Colors.contrast
                    ProgressIndicators.circular(androidx.compose.foundation.layout.d_2.o(modifierRoot, 20), color, 2, 0L, 0, composer, 438, 24)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(-1030939538)
                    // Text at 16 sp with the emphasis weight, shown only while the state is false.
                    TextRenderer.text(
                        "Create event", null, 0L, Helpers.sp(16), FontWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 199686, 0, 131030,
                    )
                    composer.endGroup(false)
                }
                return Unit
            }
            // Block button content. BlockHelpers.isBlocking(state) decides between the spinner and
            // the "Block" text.
            8 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else if (BlockHelpers.isBlocking(state)) {
                    composer.startGroup(-149560948)
                    val color = Palette.secondary
                    ProgressIndicators.circular(androidx.compose.foundation.layout.d_2.o(modifierRoot, 16), color, 2, 0L, 0, composer, 438, 24)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(-149296518)
                    TextRenderer.text(
                        "Block", null, Palette.secondary, 0L, FontWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196998, 0, 131034,
                    )
                    composer.endGroup(false)
                }
                return Unit
            }
            // Save button content. Helpers.isSaving(state) decides between a spinner with
            // "Saving…" and the plain "Save Changes" text.
            9 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else if (Helpers.isSaving(state)) {
                    // The saving alternative emits three children (spinner, spacer, text) in one
                    // group, while the other group emits a single text.
                    composer.startGroup(599760791)
                    val color = Palette.tertiary
                    ProgressIndicators.circular(androidx.compose.foundation.layout.d_2.o(modifierRoot, 18), color, 2, 0L, 0, composer, 438, 24)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.s(modifierRoot, 10))
                    TextRenderer.text(
                        "Saving\u2026", null, 0L, 0L, FontWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196614, 0, 131038,
                    )
                    composer.endGroup(false)
                } else {
                    composer.startGroup(600119461)
                    TextRenderer.text(
                        "Save Changes", null, 0L, 0L, FontWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196614, 0, 131038,
                    )
                    composer.endGroup(false)
                }
                return Unit
            }
            // Change-photo button content: an add-photo icon, a gap and a label. The icon is built
            // from path commands the first time and cached.
            10 -> {
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Reads the shared icon holder. Only when it is still null is the vector built
                    // here and stored, so later calls reuse the same VectorImage.
                    var addPhoto: VectorImage? = PhotoIcons.addPhoto
                    if (addPhoto == null) {
                        val builder = VectorBuilder("Filled.AddAPhoto", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = SolidBrush(Colors.iconFill)
                        val path = PathCommands()
                        // The first subpath draws a plus sign. Tracing it gives the points (3,4),
                        // (3,1), (5,1), (5,4), (8,4), (8,6), (5,6), (5,9), (3,9), (3,6), (0,6),
                        // (0,4) and back to (3,4) on close.
                        path.moveTo(3.0f, 4.0f)
                        path.verticalLineTo(1.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(3.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineTo(5.0f)
                        path.verticalLineToRelative(3.0f)
                        path.horizontalLineTo(3.0f)
                        path.verticalLineTo(6.0f)
                        path.horizontalLineTo(0.0f)
                        path.verticalLineTo(4.0f)
                        path.horizontalLineTo(3.0f)
                        path.close()
                        // The second subpath outlines the camera body. It starts at (6,10), steps
                        // up to (9,7) and (9,4), and runs across to x 21 with rounded corners down
                        // to y 22 before closing back at (6,10).
                        path.moveTo(6.0f, 10.0f)
                        path.verticalLineTo(7.0f)
                        path.horizontalLineToRelative(3.0f)
                        path.verticalLineTo(4.0f)
                        path.horizontalLineToRelative(7.0f)
                        path.lineToRelative(1.83f, 2.0f)
                        path.horizontalLineTo(21.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
                        path.verticalLineToRelative(12.0f)
                        path.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
                        path.horizontalLineTo(5.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        path.verticalLineTo(10.0f)
                        path.horizontalLineTo(6.0f)
                        path.close()
                        // The outer lens ring is a circle of radius 5 around (13,14). It starts at
                        // (13,19) and passes through (18,14), (13,9) and (8,14), then returns to
                        // (13,19).
                        path.moveTo(13.0f, 19.0f)
                        path.curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                        path.reflectiveCurveToRelative(-2.24f, -5.0f, -5.0f, -5.0f)
                        path.reflectiveCurveToRelative(-5.0f, 2.24f, -5.0f, 5.0f)
                        path.reflectiveCurveTo(10.24f, 19.0f, 13.0f, 19.0f)
                        path.close()
                        // The inner lens is a circle of radius 3.2 around the same center. It
                        // starts at (9.8,14) and passes through (13,17.2), (16.2,14) and
                        // (13,10.8), then returns to the start.
                        path.moveTo(9.8f, 14.0f)
                        path.curveToRelative(0.0f, 1.77f, 1.43f, 3.2f, 3.2f, 3.2f)
                        path.reflectiveCurveToRelative(3.2f, -1.43f, 3.2f, -3.2f)
                        path.reflectiveCurveToRelative(-1.43f, -3.2f, -3.2f, -3.2f)
                        path.reflectiveCurveTo(9.8f, 12.23f, 9.8f, 14.0f)
                        path.close()
                        // All four subpaths share one path node list and one solid brush, so they
                        // render as a single filled shape.
                        VectorBuilder.addPath(builder, path.nodes, brush)
                        addPhoto = builder.build()
                        // Stores the built icon so that later invocations skip the path building
                        // entirely.
                        PhotoIcons.addPhoto = addPhoto
                    }
                    val color = Palette.primary
                    // The icon has no content description and shares the primary color with the
                    // label below.
                    IconRenderer.icon(addPhoto, null, androidx.compose.foundation.layout.d_2.o(modifierRoot, 16), color, composer, 3504, 0)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.s(modifierRoot, 6))
                    // Helpers.isUploading(state) switches the label to "Uploading…". Otherwise it
                    // reads "Change photo", at 13 sp with the emphasis weight.
                    TextRenderer.text(
                        if (Helpers.isUploading(state)) "Uploading\u2026" else "Change photo", null, color, Helpers.sp(13), FontWeights.emphasis, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026,
                    )
                }
                return Unit
            }
            // Reels header for a lazy list item: a title on the left and the reel count on the
            // right, in one row node.
            11 -> {
                receiver as ItemScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a row layout node with the "Reels" title and the item count
                    val padding: UiModifier = androidx.compose.foundation.layout.a_2.j(modifierRoot, 16, 4)
                    val policy: RowPolicy =
                        RowPolicies.measurePolicy(Arrangements.rowArrangement, Alignments.rowAlignment, composer, 0)
                    // The same node setup as branch 0, with a row measure policy and a padded
                    // modifier in place of the column.
                    val keyHash = composer.keyHash
                    val locals: LocalsMap = composer.currentLocals()
                    val modifier: UiModifier = ModifierMaterializer.materialize(composer, padding)
                    val factory: NodeFactory = NodeSetters.factory
                    // Opens the row node, which is closed by the endGroup(true) at the end of this
                    // branch.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.update(NodeSetters.setMeasurePolicy, composer, policy)
                    Updaters.update(NodeSetters.setLocals, composer, locals)
                    val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.setKeyHash(keyHash, composer, keyHash, keyHashSetter)
                    }
                    Updaters.update(NodeSetters.setModifier, composer, modifier)
                    val weight = FontWeights.emphasis
                    if (!(1.0f > 0.0)) {
                        val message = ComposeHelpers.joinMessage("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // A weight of 1 with fill set to true lets the title take the width left over
                    // after the count. The weight is clamped to Float.MAX_VALUE, so an infinite
                    // weight would become Float.MAX_VALUE, while 1.0 stays 1.0.
                    TextRenderer.text(
                        "Reels",
                        LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), 0L,
                        0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131036,
                    )
                    // The count is the list's size as text, so three reels show "3". The value
                    // must be a non-null List, or the cast throws.
                    TextRenderer.text(
                        (state.value as List<*>).size.toString(), null, ProfileColors.DISABLED_COLOR, Helpers.sp(12), null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058,
                    )
                    composer.endGroup(true)
                }
                return Unit
            }
            // Two settings rows, "Blocked Users" and "Content Filters", with a divider between
            // them. Each row gets its own remembered click action.
            12 -> {
                receiver as ColumnContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon: VectorImage = IconSet.blockIcon()
                    val tint = SettingsRows.blockedTint
                    // Each remembered action is wrapped in its own group, so the two lookups in
                    // this branch read separate slots.
                    composer.startGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        // Created only on first use, so the row receives the same StateAction
                        // instance, bound to state, on every recomposition.
                        remembered = StateAction(state, 14)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(25008, 8, tint, onClick, composer, "Blocked Users", icon, false)
                    // The divider separates the blocked-users row from the content-filters row.
                    SettingsRows.divider(0.0f, composer, 0, 1)
                    // The hand icon for the filters row is cached in ToolIcons.panTool after its
                    // first build, like the other icons in this file.
                    var panTool: VectorImage? = ToolIcons.panTool
                    if (panTool == null) {
                        val builder = VectorBuilder("Filled.PanTool", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = SolidBrush(Colors.iconFill)
                        val path = PathCommands()
                        // A single closed outline starting at (23,5.5): down the right edge to y
                        // 20, round the bottom to x 1, then up each finger with 1.5-unit rounded
                        // tips.
                        path.moveTo(23.0f, 5.5f)
                        path.verticalLineTo(20.0f)
                        path.curveToRelative(0.0f, 2.2f, -1.8f, 4.0f, -4.0f, 4.0f)
                        path.horizontalLineToRelative(-7.3f)
                        path.curveToRelative(-1.08f, 0.0f, -2.1f, -0.43f, -2.85f, -1.19f)
                        path.lineTo(1.0f, 14.83f)
                        path.curveToRelative(0.0f, 0.0f, 1.26f, -1.23f, 1.3f, -1.25f)
                        path.curveToRelative(0.22f, -0.19f, 0.49f, -0.29f, 0.79f, -0.29f)
                        path.curveToRelative(0.22f, 0.0f, 0.42f, 0.06f, 0.6f, 0.16f)
                        path.curveTo(3.73f, 13.46f, 8.0f, 15.91f, 8.0f, 15.91f)
                        path.verticalLineTo(4.0f)
                        path.curveToRelative(0.0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f)
                        path.reflectiveCurveTo(11.0f, 3.17f, 11.0f, 4.0f)
                        path.verticalLineToRelative(7.0f)
                        path.horizontalLineToRelative(1.0f)
                        path.verticalLineTo(1.5f)
                        path.curveTo(12.0f, 0.67f, 12.67f, 0.0f, 13.5f, 0.0f)
                        path.reflectiveCurveTo(15.0f, 0.67f, 15.0f, 1.5f)
                        path.verticalLineTo(11.0f)
                        path.horizontalLineToRelative(1.0f)
                        path.verticalLineTo(2.5f)
                        path.curveTo(16.0f, 1.67f, 16.67f, 1.0f, 17.5f, 1.0f)
                        path.reflectiveCurveTo(19.0f, 1.67f, 19.0f, 2.5f)
                        path.verticalLineTo(11.0f)
                        path.horizontalLineToRelative(1.0f)
                        path.verticalLineTo(5.5f)
                        path.curveTo(20.0f, 4.67f, 20.67f, 4.0f, 21.5f, 4.0f)
                        path.reflectiveCurveTo(23.0f, 4.67f, 23.0f, 5.5f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, brush)
                        panTool = builder.build()
                        ToolIcons.panTool = panTool
                    }
                    // The filters row uses its own tint, which differs from the blocked-users
                    // tint.
                    val filterTint = SettingsRows.filterTint
                    composer.startGroup(5004770)
                    var rememberedFilter = composer.rememberedValue()
                    if (rememberedFilter === empty) {
                        rememberedFilter = StateAction(state, 15)
                        composer.updateRememberedValue(rememberedFilter)
                    }
                    val onFilterClick = rememberedFilter as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(25008, 8, filterTint, onFilterClick, composer, "Content Filters", panTool, false)
                }
                return Unit
            }
            // A single "Moderation Queue" row with the policy icon, the primary tint and one
            // remembered click action.
            13 -> {
                receiver as ColumnContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon: VectorImage = IconPack.policyIcon()
                    val tint = Palette.primary
                    composer.startGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = StateAction(state, 16)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(24960, 8, tint, onClick, composer, "Moderation Queue", icon, false)
                }
                return Unit
            }
            // Streaming settings: a "Stream Quality" row with a Wi-Fi icon and an "OBS / RTMP Key"
            // row. Each has its own remembered action.
            14 -> {
                receiver as ColumnContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    var wifi: VectorImage? = NetworkIcons.wifi
                    if (wifi == null) {
                        val builder = VectorBuilder("Filled.Wifi", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = SolidBrush(Colors.iconFill)
                        val path = PathCommands()
                        // The outer arc runs from (1,9), steps down to (3,11), and curves across
                        // to (21,11). It then steps up to (23,9) and curves back to (1,9), giving
                        // a band 2 units thick.
                        path.moveTo(1.0f, 9.0f)
                        path.lineToRelative(2.0f, 2.0f)
                        path.curveToRelative(4.97f, -4.97f, 13.03f, -4.97f, 18.0f, 0.0f)
                        path.lineToRelative(2.0f, -2.0f)
                        path.curveTo(16.93f, 2.93f, 7.08f, 2.93f, 1.0f, 9.0f)
                        path.close()
                        // The bottom wedge starts at (9,17), goes to (12,20) and on to (15,17),
                        // then a curve 6 units wide returns it to (9,17).
                        path.moveTo(9.0f, 17.0f)
                        path.lineToRelative(3.0f, 3.0f)
                        path.lineToRelative(3.0f, -3.0f)
                        path.curveToRelative(-1.65f, -1.66f, -4.34f, -1.66f, -6.0f, 0.0f)
                        path.close()
                        // The middle band repeats the outer pattern from (5,13), with a chord of
                        // 10 units instead of 18.
                        path.moveTo(5.0f, 13.0f)
                        path.lineToRelative(2.0f, 2.0f)
                        path.curveToRelative(2.76f, -2.76f, 7.24f, -2.76f, 10.0f, 0.0f)
                        path.lineToRelative(2.0f, -2.0f)
                        path.curveTo(15.14f, 9.14f, 8.87f, 9.14f, 5.0f, 13.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, brush)
                        wifi = builder.build()
                        NetworkIcons.wifi = wifi
                    }
                    // The primary tint is shared by both streaming rows.
                    val tint = Palette.primary
                    composer.startGroup(5004770)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = StateAction(state, 17)
                        // Stored once, so later recompositions pass the same StateAction instance
                        // to the stream-quality row.
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(24960, 8, tint, onClick, composer, "Stream Quality", wifi, false)
                    SettingsRows.divider(0.0f, composer, 0, 1)
                    val keyIcon: VectorImage = android.support.v4.media.session.b_2.G()
                    composer.startGroup(5004770)
                    var rememberedKey = composer.rememberedValue()
                    if (rememberedKey === empty) {
                        // The key row's action sits in its own group, separate from the
                        // stream-quality action above.
                        rememberedKey = StateAction(state, 18)
                        composer.updateRememberedValue(rememberedKey)
                    }
                    val onKeyClick = rememberedKey as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(24960, 8, tint, onKeyClick, composer, "OBS / RTMP Key", keyIcon, false)
                }
                return Unit
            }
            // Legal and about rows: "Terms of Use", "Privacy Policy" and an app-version row, with
            // dividers between them. All three share the link tint.
            15 -> {
                receiver as ColumnContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The document icon is cached in Helpers.descriptionIcon after its first
                    // build.
                    var description: VectorImage? = Helpers.descriptionIcon
                    if (description == null) {
                        val builder = VectorBuilder("Filled.Description", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = SolidBrush(Colors.iconFill)
                        val path = PathCommands()
                        // The page outline starts at (14,2) and runs along the top to (6,2), down
                        // the left side to y 20 and along the bottom to (18,22). It then goes up
                        // the right side to (20,8) and back to (14,2) across the folded corner.
                        path.moveTo(14.0f, 2.0f)
                        path.lineTo(6.0f, 2.0f)
                        path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.lineTo(4.0f, 20.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                        path.lineTo(18.0f, 22.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(20.0f, 8.0f)
                        path.lineToRelative(-6.0f, -6.0f)
                        path.close()
                        // Two text bars, each 8 by 2 units, with top edges at y 16 and y 12 and a
                        // left edge at x 8.
                        path.moveTo(16.0f, 18.0f)
                        path.lineTo(8.0f, 18.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        path.moveTo(16.0f, 14.0f)
                        path.lineTo(8.0f, 14.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        // The folded corner triangle runs (13,9), (13,3.5), (18.5,9) and back to
                        // (13,9).
                        path.moveTo(13.0f, 9.0f)
                        path.lineTo(13.0f, 3.5f)
                        path.lineTo(18.5f, 9.0f)
                        path.lineTo(13.0f, 9.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, brush)
                        description = builder.build()
                        Helpers.descriptionIcon = description
                    }
                    val tint = SettingsRows.linkTint
                    composer.startGroup(5004770)
                    var rememberedTerms = composer.rememberedValue()
                    if (rememberedTerms === empty) {
                        rememberedTerms = StateAction(state, 19)
                        composer.updateRememberedValue(rememberedTerms)
                    }
                    val onTermsClick = rememberedTerms as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(25008, 8, tint, onTermsClick, composer, "Terms of Use", description, false)
                    SettingsRows.divider(0.0f, composer, 0, 1)
                    // Reuses the same policy icon as the moderation-queue row.
                    val privacyIcon: VectorImage = IconPack.policyIcon()
                    composer.startGroup(5004770)
                    var rememberedPrivacy = composer.rememberedValue()
                    if (rememberedPrivacy === empty) {
                        rememberedPrivacy = StateAction(state, 20)
                        composer.updateRememberedValue(rememberedPrivacy)
                    }
                    val onPrivacyClick = rememberedPrivacy as () -> Unit
                    composer.endGroup(false)
                    SettingsRows.row(25008, 8, tint, onPrivacyClick, composer, "Privacy Policy", privacyIcon, false)
                    SettingsRows.divider(0.0f, composer, 0, 1)
                    var info: VectorImage? = InfoIcons.info
                    if (info == null) {
                        val builder = VectorBuilder("Filled.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val brush = SolidBrush(Colors.iconFill)
                        // The path starts at (12,2) and traces a circle of radius 10 around
                        // (12,12), through (2,12), (12,22) and (22,12), then closes back at
                        // (12,2).
                        val path: PathCommands = PathStarts.startAt(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        // The stem of the letter i is a rectangle 2 by 6 units, from (13,17)
                        // across to x 11 and up to y 11.
                        path.moveTo(13.0f, 17.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-6.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.close()
                        // The dot is a 2 by 2 square with corners at (13,9) and (11,7).
                        path.moveTo(13.0f, 9.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.lineTo(11.0f, 7.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, brush)
                        info = builder.build()
                        InfoIcons.info = info
                    }
                    // A null click action and fixed text make this row informational only. It
                    // shows the hard-coded version label with the info icon.
                    SettingsRows.row(3120, 16, tint, null, composer, "App Version 1.5.5 (12)", info, false)
                }
                return Unit
            }
            else -> {
                // Reached for every index outside 0 to 15. It shows "Continue" only when the mode
                // equals StreamMode.Obs, and any other mode, including null, shows "Go Live Now".
                receiver as RowContentScope
                val composer = composerArg as ComposeContext
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextRenderer.text(
                        if (state.value as StreamMode? != StreamMode.Obs) "Go Live Now" else continueLabel, null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
        }
    }
}
