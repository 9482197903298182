/*
 * Holds three untyped values and a boolean for one deferred composable call, and on invoke casts
 * them to the parameter types of the composable that kind selects. The constructors decide which
 * slot gets which object. The LiveKitJoin constructor fixes kind 5, the
 * String/ImageVector/Function1 constructor fixes kind 6, and the boolean/Function1/two-Function0
 * constructor fixes kind 0. The remaining two constructors take kind from the caller. Because each
 * slot means different things per kind, a mismatch between kind and what was stored shows up only
 * as a ClassCastException in invoke.
 */
package app.auth2;

import app.cylara.BattleGift;
import app.cylara.BattleScreenKt;
import app.cylara.EventScreens;
import app.cylara.LiveHubScreensKt;
import app.billing.model.BillingScreens;
import app.chat.ChatComponents;
import app.components.TaskHelper;
import app.core.model.CylaRaSummary;
import app.core.model.DirectMessage;
import app.core.model.LiveKitJoin;
import app.stream.StreamScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MixedDispatcher implements Function2 {
    /**
     * Kinds 0 to 5 have their own cases. Every other value, including the 6 set by the String
     * constructor, leaves the switch and reaches streamToggleOption.
     */
    public final int kind;
    /**
     * The meaning of each slot is fixed by the casts in invoke. For example, second is a Function0
     * in kinds 0 and 2 to 5, but a String in kind 1 and in the default path.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    /**
     * Stores all values as given, with no checks; the caller must match the slots to the casts of
     * the chosen kind.
     */
    public MixedDispatcher(int mask, int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                ((Integer)changed).getClass();
                // Each branch casts changed to Integer only as a type check. The callee's mask
                // comes from the branch's own constant through updateChangedFlags.
                int n = RecomposeScopeImplKt.updateChangedFlags(3505);
                TaskHelper.toggleWithActions(this.flag, (Function1)this.first, (Function0)this.second, (Function0)this.third, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kind 1 reads first as the DirectMessage and both second and third as Strings, so
                // its values must come from the six-argument constructor.
                ChatComponents.directMessageItem((DirectMessage)this.first, this.flag, (String)this.second, (String)this.third, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)changed).getClass();
                // billingOption takes the mask first and the composer before the String held in
                // first, so the argument order differs from the slot order.
                BillingScreens.billingOption(RecomposeScopeImplKt.updateChangedFlags(55), (Function0)this.second, (Composer)composer, (String)this.first, (ImageVector)this.third, this.flag);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(3073);
                // CylaRaScreen takes third, the LiveKitJoin, before second, the action.
                LiveHubScreensKt.CylaRaScreen((CylaRaSummary)this.first, (LiveKitJoin)this.third, this.flag, (Function0)this.second, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                BattleScreenKt.battleGiftItem((BattleGift)this.first, this.flag, (Function0)this.second, (Modifier)this.third, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Integer)changed).getClass();
                int n = RecomposeScopeImplKt.updateChangedFlags(1);
                // These casts match the kind 5 constructor, which puts the String in third and the
                // action in second.
                EventScreens.eventJoinContent((LiveKitJoin)this.first, this.flag, (String)this.third, (Function0)this.second, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            default: 
        }
        ((Integer)changed).getClass();
        int n = RecomposeScopeImplKt.updateChangedFlags(7);
        // Default path: first must be a Function1 and second a String, as the kind 6 constructor
        // stores them.
        StreamScreensKt.streamToggleOption((String)this.second, (ImageVector)this.third, this.flag, (Function1)this.first, (Composer)composer, n);
        return Unit.INSTANCE;
    }

    public MixedDispatcher(LiveKitJoin liveKitJoin, boolean flag, String string, Function0 action, int mask) {
        this.kind = 5;
        this.first = liveKitJoin;
        this.flag = flag;
        this.third = string;
        this.second = action;
    }

    /**
     * The caller supplies the kind, and the Action always lands in second, which suits kinds 2 to
     * 5. For kind 2, first must be a String and third an Icon. For kind 3, first must be an
     * CylaRaSummary and third a LiveKitJoin. For kind 4, first must be a BattleGift and third a
     * Modifier.
     */
    public MixedDispatcher(Object first, Object third, boolean flag, Function0 action, int mask, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.second = action;
    }

    public MixedDispatcher(String string, ImageVector icon, boolean flag, Function1 function1, int mask) {
        this.kind = 6;
        this.second = string;
        this.third = icon;
        this.flag = flag;
        this.first = function1;
    }

    /**
     * Fixes kind 0. first holds the Function1, and second and third hold the two actions in the
     * order toggleWithActions takes them.
     */
    public MixedDispatcher(boolean flag, Function1 function1, Function0 action, Function0 action2, int mask) {
        this.kind = 0;
        this.flag = flag;
        this.first = function1;
        this.second = action;
        this.third = action2;
    }
}
