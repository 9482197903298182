/*
 * Packs one item and one action into a two-argument callable whose invoke branches on kind. Most
 * branches cast item and action to a model and a callback, cast the first argument to T.p_2, and
 * pass all three to a card or row function. Kinds 3 and 16 instead update state from both
 * arguments. The three constructors differ only in parameter order and store kind, item and action
 * unchanged. Each kind must therefore be paired with an item and an action of the types its branch
 * casts to, or invoke fails with a ClassCastException.
 */
package app.auth2

import components.Cards
import components.Labels
import components.PostViews
import media.MediaItem
import model.Entry
import model.Item
import model.Listing
import model.Notice
import model.Post
import model.Record
import model.StreamInfo
import app.core.model.User
import options.Option
import options.OptionViews
import player.PlayerViews
import selection.Selection
import selection.UserSelection
import stream.Category
import stream.StartStream
import stream.StreamViewModel
import stream.StreamViews
import tags.Tag
import filters.Filter
import items.ItemViews
import timeline.TimelineViews

/**
 * Two-argument lambdas holding an item and an action; [kind] selects which body runs.
 */
class ActionLambda : C6.e_2 {
    /**
     * Picks the branch in invoke; any value outside 0 to 16 falls through to the media card
     * branch.
     */
    @JvmField val kind: Int
    /**
     * Untyped so one class can serve every branch; the branch chosen by kind decides what it is
     * cast to.
     */
    @JvmField val item: Any?
    @JvmField val action: Any?

    constructor(ignored: Int, kind: Int, item: Any?, action: Any?) {
        this.kind = kind
        this.item = item
        this.action = action
    }

    /**
     * Returns Unit in every branch, so it is called only for its effects; every drawing branch
     * ignores o2, while kinds 3 and 16 read both arguments.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val value = item as Long
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                TimelineViews.TimestampChip(value, onClick, composer, T.d_2.Y(49))
            }
            1 -> {
                val model = item as Item
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                ItemViews.ItemCard(model, onClick, composer, T.d_2.Y(1))
            }
            2 -> {
                // Any ArrayList passes this cast; its element types are not checked here.
                val list = item as ArrayList<*>
                val text = action as String
                val composer = o1 as T.p_2
                n7.d_2.c(list, text, composer, T.d_2.Y(1))
            }
            3 -> {
                val pending = item as androidx.compose.runtime.MutableState<Any?>
                val selected = action as androidx.compose.runtime.MutableState<Any?>
                val user = o1 as User
                val type = o2 as String
                // A pending selection wins over a fresh one: a Selection held in pending becomes
                // the selected value, otherwise a new UserSelection is built from the two
                // arguments, so pending null with user u and type t selects UserSelection(u, t).
                val value = pending.value as Selection?
                selected.value = if (value == null) UserSelection(user, type) else value
                // Clearing pending afterwards means a pending value applies to one call only.
                pending.value = null
            }
            4 -> {
                val entry = item as Entry
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                Cards.EntryCard(entry, onClick, composer, T.d_2.Y(1))
            }
            5 -> {
                val record = item as Record
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                Cards.RecordCard(record, onClick, composer, T.d_2.Y(1))
            }
            6 -> {
                val post = item as Post
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                PostViews.PostCard(post, onClick, composer, T.d_2.Y(49))
            }
            7 -> {
                val label = item as String
                val icon = action as s0.f_2
                val composer = o1 as T.p_2
                Labels.IconLabel(label, icon, composer, T.d_2.Y(7))
            }
            8 -> {
                // In kinds 8 and 9 the action is passed first and the item second, the reverse of
                // the other branches.
                val first = action as C6.a_2
                val second = item as C6.a_2
                val composer = o1 as T.p_2
                Cards.ActionRow(first, second, composer, T.d_2.Y(55))
            }
            9 -> {
                val onClick = action as C6.a_2
                val onSelect = item as C6.c_2
                val composer = o1 as T.p_2
                OptionViews.OptionsHeader(onClick, onSelect, composer, T.d_2.Y(55))
            }
            10 -> {
                val option = item as Option
                val onSelect = action as C6.c_2
                val composer = o1 as T.p_2
                OptionViews.OptionRow(option, onSelect, composer, T.d_2.Y(49))
            }
            11 -> {
                val listing = item as Listing
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                TimelineViews.ListingCard(listing, onClick, composer, T.d_2.Y(1))
            }
            12 -> {
                val notice = item as Notice
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                android.support.v4.media.session.b_2.d(notice, onClick, composer, T.d_2.Y(1))
            }
            13 -> {
                val tag = item as Tag
                val onSelect = action as C6.c_2
                val composer = o1 as T.p_2
                android.support.v4.media.session.b_2.h(tag, onSelect, composer, T.d_2.Y(49))
            }
            14 -> {
                val filter = item as Filter
                val onSelect = action as C6.c_2
                val composer = o1 as T.p_2
                android.support.v4.media.session.b_2.g(filter, onSelect, composer, T.d_2.Y(49))
            }
            15 -> {
                val info = item as StreamInfo
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                StreamViews.StreamCard(info, onClick, composer, T.d_2.Y(1))
            }
            16 -> {
                val viewModel = item as StreamViewModel
                val starting = action as androidx.compose.runtime.MutableState<Any?>
                val streamTitle = o1 as String
                val category = o2 as Category
                // starting is set synchronously, before the launch below, so it already reads true
                // when invoke returns.
                val started = true
                starting.value = started
                // Only the category id, not the Category itself, is handed on to StartStream.
                val categoryId = category.id
                val state = viewModel.isStarting
                state.f(null, started)
                // Start the stream in the view model's scope
                N6.G_2.v(androidx.lifecycle.N.j(viewModel), null, null, StartStream(viewModel, streamTitle, categoryId, null), 3)
            }
            else -> {
                // Reached for every kind other than 0 to 16, so an unexpected kind ends in a
                // MediaItem cast.
                val media = item as MediaItem
                val onClick = action as C6.a_2
                val composer = o1 as T.p_2
                PlayerViews.MediaCard(media, onClick, composer, T.d_2.Y(57))
            }
        }
        return Unit
    }

    /**
     * Stores the action, typed T.X_2, as given; kind still decides how invoke casts it.
     */
    constructor(kind: Int, action: T.X_2<*>, item: Any?) {
        this.kind = kind
        this.item = item
        this.action = action
    }

    /**
     * The Int before kind is not stored, and the p6.f_2 value is kept in the untyped item field.
     */
    constructor(action: C6.a_2, item: p6.f_2, ignored: Int, kind: Int) {
        this.kind = kind
        this.action = action
        this.item = item
    }
}
