/*
 * Renders the body of a modal bottom sheet in one of two modes, chosen by which constructor built
 * the instance: a report flow with a list of reasons, an optional block row and a thank-you view,
 * or a gift flow with a coin balance, a test-coin switch and a three-column grid of gifts. Both
 * constructors pack their arguments into the same loosely typed fields, and invoke casts them back
 * according to mode, so what a field means depends on the constructor used. Compose state holders
 * are read during composition and also handed to remembered click objects. The sheet recomposes
 * whenever a holder it reads changes, such as pending progress, error text, the selected gift or
 * the sent gift.
 */
package app.reporting.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.ReportReasonClick
import app.actions.TwoStateLambda
import app.callbacks.SendGiftClick
import app.callbacks.StateLambda
import app.core.model.WalletBalance
import app.feed.reportReasons
import app.gifts.GiftTile
import app.gifts.isUsingTestCoins
import app.stream.GiftCatalog
import app.stream.GiftItem
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * Content of a modal bottom sheet: mode 0 shows the report sheet, mode 1 the gift sheet.
 */
class ModalSheetContent {
    /**
     * Only the constructors set this, to 0 or 1. It picks both the branch invoke renders and how
     * every loosely typed field below is cast back.
     */
    val mode: Int
    /**
     * In report mode this holds a String that invoke reads as the target id for ReportReasonClick.
     * In gift mode it holds the Int? coin balance.
     */
    val primaryText: Any?
    val sandboxMode: MutableState<*>
    /**
     * In report mode this holds the String? of the reason being submitted, or null when none is in
     * flight. In gift mode it holds a Boolean that shows the spinner beside the balance.
     */
    val pending: MutableState<*>
    /**
     * In report mode this Boolean holder is passed to isBlocking and to ReportReasonClick. In gift
     * mode it holds the WalletBalance?, and gift tiles stay disabled while it is null.
     */
    val balance: MutableState<*>
    /**
     * Both modes show this String? in the accent color as an error line.
     */
    val message: MutableState<*>
    /**
     * In report mode this is handed to the block click object. In gift mode it holds the id of the
     * selected gift, and a non-null value disables both the tiles and the switch.
     */
    val errorText: MutableState<*>
    val coroutineScope: CoroutineScope
    /**
     * In report mode a null value hides the whole block row.
     */
    val contentId: String?
    val sourceId: String?
    val label: Any?
    val onAction: Any?

    constructor(contentId: String?, sandboxMode: MutableState<Boolean>, onAction: () -> Unit, coroutineScope: CoroutineScope, sourceId: String?, primaryText: String?, pending: MutableState<String?>, balance: MutableState<Boolean>, message: MutableState<String?>, errorText: MutableState<*>, label: String?) {
        // Report mode stores every argument under its own name, unlike the gift constructor.
        this.mode = 0
        this.contentId = contentId
        this.sandboxMode = sandboxMode
        this.onAction = onAction
        this.coroutineScope = coroutineScope
        this.sourceId = sourceId
        this.primaryText = primaryText
        this.pending = pending
        this.balance = balance
        this.message = message
        this.errorText = errorText
        this.label = label
    }

    /**
     * The arguments are not stored under their own names. The coin balance goes into primaryText,
     * useTestCoins into sandboxMode, the sourceId argument into contentId and the primaryText argument
     * into sourceId. The click objects below read the fields, so these pairings decide which id
     * goes where.
     */
    constructor(coinBalance: Int?, useTestCoins: MutableState<Boolean>, pending: MutableState<Boolean>, balance: MutableState<WalletBalance?>, message: MutableState<String?>, errorText: MutableState<String?>, coroutineScope: CoroutineScope, sourceId: String?, primaryText: String?, label: Function1<*, *>, onAction: MutableState<GiftItem?>) {
        // label holds the callback that SendGiftClick receives, and onAction holds the state of
        // the gift that was last sent.
        this.mode = 1
        this.primaryText = coinBalance
        this.sandboxMode = useTestCoins
        this.pending = pending
        this.balance = balance
        this.message = message
        this.errorText = errorText
        this.coroutineScope = coroutineScope
        this.contentId = sourceId
        this.sourceId = primaryText
        this.label = label
        this.onAction = onAction
    }

    /**
     * As an operator, an instance can be called directly, as content(scope), from a ColumnScope
     * lambda such as a sheet's content slot.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The else branch covers mode 1, which only the gift constructor sets.
        when (mode) {
            0 -> {
                // A cast to a function type can't be checked at runtime, so the warning is
                // suppressed; a holder of the wrong type would fail only when called.
                @Suppress("UNCHECKED_CAST")
                val onDone = onAction as () -> Unit
                // primaryText is a String here only because the report constructor typed it so. A
                // gift-mode instance would throw at this cast.
                val targetId = primaryText as String?
                val userName = label as String?
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .padding(bottom = 16.dp)
                ) {
                    // sandboxMode works as a submitted flag in this mode: false shows the reason
                    // list, true swaps it for the thank-you panel.
                    if (!(sandboxMode.value as Boolean)) {
                        Text(
                            "Report",
                            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = AppColors.TextPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        HorizontalDivider(color = AppColors.Divider)
                        Text(
                            "Why are you reporting this?",
                            Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 4.dp),
                            color = AppColors.TextSecondary,
                            fontSize = 12.sp
                        )
                        // One clickable row per entry of reportReasons, in list order.
                        for (reason in reportReasons) {
                            // All rows get the same value: rows stop responding while any reason
                            // is pending or isBlocking(balance) is true, so a second report can't
                            // start mid-flight.
                            val enabled = pending.value == null && !isBlocking(balance)
                            // The click object is rebuilt only when one of these keys changes. The
                            // state holders are not keys, so the object built first keeps the
                            // holders it was given.
                            val onClick = remember(coroutineScope, sourceId, targetId, contentId, reason) {
                                ReportReasonClick(reason, coroutineScope, pending, sandboxMode, balance, message, sourceId, targetId, contentId)
                            }
                            // clickable comes before padding, so the touch target and ripple cover
                            // the padded area and not just the text.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(enabled = enabled, onClick = onClick)
                                    .padding(horizontal = 16.dp, vertical = 13.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(reason, Modifier.weight(1f), color = AppColors.TextPrimary, fontSize = 15.sp)
                                // Only the row whose text equals pending shows a spinner. If
                                // pending holds the second reason, only the second row spins.
                                if (pending.value == reason) {
                                    CircularProgressIndicator(Modifier.size(16.dp), color = AppColors.TextPrimary, strokeWidth = 2.dp)
                                }
                            }
                        }
                        // The error sits under the reasons and disappears when message goes back
                        // to null.
                        val error = message.value as String?
                        if (error != null) {
                            Text(
                                error,
                                Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                                color = AppColors.Accent,
                                fontSize = 12.sp
                            )
                        }
                        // The block option is only offered when contentId is present.
                        if (contentId != null) {
                            HorizontalDivider(Modifier.padding(top = 4.dp), color = AppColors.Divider)
                            val enabled = pending.value == null && !isBlocking(balance)
                            // remember has no keys, so this click object is created once for this
                            // spot in the composition and then reused.
                            val onBlock = remember { StateLambda(errorText, 16) }
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(enabled = enabled, onClick = onBlock)
                                    .padding(horizontal = 16.dp, vertical = 14.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(Icons.Filled.Block, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.Accent)
                                Text(
                                    "Block @" + (userName ?: "user"),
                                    color = AppColors.Accent,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // The weighted Box takes the rest of the row, and CenterEnd pushes
                                // the spinner to the right edge.
                                if (isBlocking(balance)) {
                                    Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                                        CircularProgressIndicator(Modifier.size(16.dp), color = AppColors.Accent, strokeWidth = 2.dp)
                                    }
                                }
                            }
                        }
                    } else {
                        // Thank-you panel, shown once sandboxMode reads true.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 28.dp, vertical = 24.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(52.dp), tint = reportSuccessColor)
                            Text(
                                "Thanks for reporting",
                                color = AppColors.TextPrimary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                "Our team reviews reports within 24 hours and will take action on content that violates our guidelines.",
                                color = AppColors.TextSecondary,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                            // The spacedBy(12.dp) gaps on both sides of this 4dp spacer put 28dp
                            // between the text and the button.
                            Spacer(Modifier.height(4.dp))
                            // Done runs the onAction callback from the report constructor, and
                            // DoneButtonContent supplies its label.
                            Button(
                                onClick = onDone,
                                shape = RoundedCornerShape(22),
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent, contentColor = Color.White),
                                content = DoneButtonContent
                            )
                        }
                    }
                }
            }
            else -> {
                // In gift mode primaryText holds the coin balance, and null means it has not
                // loaded yet.
                val coinBalance = primaryText as Int?
                val onSent = label as Function1<*, *>
                @Suppress("UNCHECKED_CAST")
                val sentGift = onAction as MutableState<GiftItem?>
                Column(
                    Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp)
                ) {
                    Text(
                        "Send a Gift",
                        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = AppColors.TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    HorizontalDivider(color = AppColors.Divider)
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Filled.CardGiftcard, contentDescription = null, modifier = Modifier.size(20.dp), tint = AppColors.Accent)
                        Spacer(Modifier.width(8.dp))
                        // For example, a balance of 120 reads "120 test coins" while test coins
                        // are on and "120 coins" otherwise. A null balance reads as an ellipsis
                        // followed by " coins".
                        val coinsText = if (coinBalance == null) {
                            "\u2026 coins"
                        } else {
                            "$coinBalance " + (if (isUsingTestCoins(sandboxMode)) "test coins" else "coins")
                        }
                        Text(coinsText, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        // The weighted spacer pushes the pending spinner to the right end of the
                        // row.
                        Spacer(Modifier.weight(1f))
                        if (pending.value as Boolean) {
                            CircularProgressIndicator(Modifier.size(16.dp), color = AppColors.TextPrimary, strokeWidth = 2.dp)
                        }
                    }
                    // While the wallet is null, sandboxCoins falls back to 0.
                    val wallet = balance.value as WalletBalance?
                    val sandboxCoins = wallet?.sandboxCoinBalance ?: 0
                    // The test-coin switch is offered when sandbox coins exist or test mode is already on.
                    if (sandboxCoins > 0 || isUsingTestCoins(sandboxMode)) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("Use test coins \u00b7 no cash value", Modifier.weight(1f), color = AppColors.TextSecondary)
                            // Created once with no keys; it receives the switch's new checked
                            // value.
                            val onToggle = remember { TwoStateLambda(sandboxMode, message, 4) }
                            Switch(
                                checked = isUsingTestCoins(sandboxMode),
                                onCheckedChange = onToggle,
                                enabled = errorText.value == null
                            )
                        }
                    }
                    // heightIn comes before verticalScroll, so the grid shows at most 360dp and
                    // scrolls past that.
                    Column(
                        Modifier
                            .padding(horizontal = 16.dp)
                            .heightIn(max = 360.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // chunked(3) makes rows of three. Seven gifts give rows of 3, 3 and 1, and
                        // each tile shares its row's width equally through weight(1f).
                        for (giftRow in GiftCatalog.gifts.chunked(3)) {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                                for (gift in giftRow) {
                                    // A tile is selected when its id equals the id held in
                                    // errorText.
                                    val selected = errorText.value == gift.id
                                    // Tiles accept taps only when no gift is selected, no send is
                                    // pending and the wallet has loaded.
                                    val enabled = errorText.value == null && !(pending.value as Boolean) && balance.value != null
                                    // Rebuilt when the balance, scope, ids, callback or gift
                                    // changes. The state holders passed in are not keys.
                                    val onClick = remember(coinBalance, coroutineScope, contentId, sourceId, onSent, gift) {
                                        SendGiftClick(gift, coinBalance, coroutineScope, errorText, message, sentGift, contentId, sourceId, onSent, sandboxMode, balance)
                                    }
                                    GiftTile(gift, selected, enabled, onClick, Modifier.weight(1f))
                                }
                            }
                        }
                    }
                    // The minimum height of 44dp keeps this area from collapsing when neither line
                    // is shown, so the sheet does not jump when text appears.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // A sent gift takes priority. The error line shows only while sentGift is
                        // null.
                        val sent = sentGift.value
                        val error = message.value as String?
                        if (sent != null) {
                            Text(
                                "${sent.name} sent!",
                                color = AppColors.TextPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else if (error != null) {
                            Text(error, color = AppColors.Accent, fontSize = 12.sp, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
    }
}
