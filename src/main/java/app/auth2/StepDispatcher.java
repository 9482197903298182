/*
 * Pairs a text with a Function0 and, when Compose invokes it, renders one of six header or button
 * composables chosen by kind; kinds 2 and 3 both draw liveHubHeader. Each branch builds the
 * callee's mask from the constant 1 or 49 through updateChangedFlags, and casts changed to Integer
 * only as a type check.
 */
package app.auth2;

import app.cylara.EventScreens;
import app.cylara.LiveHubScreensKt;
import app.chat.ChatComponents;
import app.common.SharedScreens;
import app.components.TaskHelper;
import app.notifications.NotificationScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards a text and a callback to one of several header composables, chosen by {@code kind}.
 */
public final class StepDispatcher implements Function2 {
    /**
     * Kinds 0 to 4 have cases, and 5 leaves the switch to notificationHeader. Any other value,
     * such as 6 or -1, goes to headerWithAction.
     */
    public final int kind;
    public final String text;
    public final Function0 callback;

    /**
     * The parameter order differs from the field order: mask and kind first, then the action, then
     * the text.
     */
    public StepDispatcher(int mask, int kind, Function0 action, String text) {
        this.kind = kind;
        this.text = text;
        this.callback = action;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            default: {
                // Here the mask is computed before the cast, but a null or non-Integer changed
                // value still throws before anything is composed.
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer)changed).intValue();
                SharedScreens.headerWithAction(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 0: {
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer)changed).intValue();
                TaskHelper.textButton(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                int n = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer)changed).intValue();
                ChatComponents.chatHeader(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 2: {
                int n = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer)changed).intValue();
                LiveHubScreensKt.liveHubHeader(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 3: {
                int n = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer)changed).intValue();
                LiveHubScreensKt.liveHubHeader(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 4: {
                int n = RecomposeScopeImplKt.updateChangedFlags(49);
                ((Integer)changed).intValue();
                EventScreens.eventHeader(this.text, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            // Kind 5 has no body. It exits the switch and runs notificationHeader below, which no
            // other kind reaches.
            case 5: 
        }
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        ((Integer)changed).intValue();
        NotificationScreens.notificationHeader(this.text, this.callback, (Composer)composer, n);
        return Unit.INSTANCE;
    }
}
