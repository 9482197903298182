/*
 * Holds three untyped slots and a kind, and on invoke casts the slots to the types of the
 * composable that kind selects. Kinds 0 to 12 each have a case, and any other value falls to
 * videoEffectsPanel. Callers pick a constructor by the order they hold the values in. The
 * six-argument constructor takes third before second, the five-argument one takes the slots in
 * order, and the SearchItem one fixes kind 9. A slot that does not hold the type its kind expects
 * fails only when invoke casts it.
 */
package app.auth2;

import app.billing.model.BillingScreens;
import app.calls.CallScreens;
import app.chat.ChatComponents;
import app.chat.ChatViewModel;
import app.common.SharedScreens;
import app.components.TaskHelper;
import app.core.model.CallRecord;
import app.core.model.TrybeNotification;
import app.core.model.Reel;
import app.core.model.User;
import app.notifications.NotificationScreens;
import app.search.SearchItem;
import app.settings.SettingsScreenKt;
import app.stream.GiftMessagesKt;
import app.stream.LiveVideoEffects;
import app.stream.StreamScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.vector.ImageVector;
import handlers.GiftHandler;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * {@link BiAction} that forwards its three captured values and the composer to one of several
 * composables, chosen by {@code kind}.
 */
public final class ParamDispatcher implements Function2 {
    /**
     * Values 0 to 12 select a case; others, such as 13 or -1, use the default branch.
     */
    public final int kind;
    /**
     * first is the main item: Long, String, CallRecord, ChatViewModel, List, notification, User,
     * Reel, SearchItem, ImageVector or LiveVideoEffects, depending on kind.
     */
    public final Object first;
    /**
     * A Function0 in most kinds. It is a String in kinds 2, 10 and 11, and a GiftHandler in kind
     * 12.
     */
    public final Object second;
    /**
     * Depending on kind, a Function1, Function0, Modifier or String.
     */
    public final Object third;

    /**
     * The parameter order is first, third, second. A caller with values in slot order uses the
     * five-argument constructor instead.
     */
    public ParamDispatcher(int mask, int kind, Object first, Object third, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Stores the values in slot order, with kind last.
     */
    public ParamDispatcher(Object first, Object second, Object third, int mask, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    /**
     * Each branch builds the callee's mask only from its own constant through updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                TaskHelper.longValueRow((Long) this.first, (Function0) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 passes third as the second String and second as the action, so the
                // callee's argument order differs from the slot order.
                TaskHelper.twoTextAction((String) this.first, (String) this.third, (Function0) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(439));
                return Unit.INSTANCE;
            }
            case 2: {
                TaskHelper.twoTextLabel((String) this.first, (String) this.second, (Modifier) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(55));
                return Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 passes two actions, second then third.
                CallScreens.callRecordItem((CallRecord) this.first, (Function0) this.second, (Function0) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 4: {
                ChatComponents.chatContent((ChatViewModel) this.first, (Function0) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(441));
                return Unit.INSTANCE;
            }
            case 5: {
                ChatComponents.messageList((List) this.first, (Function0) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 6: {
                NotificationScreens.notificationItem((TrybeNotification) this.first, (Function0) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 7: {
                BillingScreens.userBillingContent((User) this.first, (Function0) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 8: {
                TaskHelper.reelItem((Reel) this.first, (Function0) this.second, (Function0) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            case 9: {
                // searchItemContent takes the Function1 held in third first and the SearchItem
                // last.
                SharedScreens.searchItemContent((Function1) this.third, (Function0) this.second, (SearchItem) this.first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(55));
                return Unit.INSTANCE;
            }
            case 10: {
                SharedScreens.iconTextRow((ImageVector) this.first, (String) this.second, (String) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
            case 11: {
                // settingsTextField gets first as the value, third as the change callback and
                // second as a further String.
                SettingsScreenKt.settingsTextField((String) this.first, (Function1) this.third, (String) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
            case 12: {
                // Kind 12: second is a GiftHandler rather than a callback.
                GiftMessagesKt.giftMessages((List) this.first, (GiftHandler) this.second, (Modifier) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                // Reached by every kind outside 0 to 12: first is LiveVideoEffects, third a
                // Function1 and second a Function0.
                StreamScreensKt.videoEffectsPanel((LiveVideoEffects) this.first, (Function1) this.third, (Function0) this.second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind 9 and stores the SearchItem in first, the action in second and the Function1 in
     * third, matching the casts in case 9.
     */
    public ParamDispatcher(Function1 function1, Function0 action, SearchItem searchItem, int mask) {
        this.kind = 9;
        this.third = function1;
        this.second = action;
        this.first = searchItem;
    }
}
