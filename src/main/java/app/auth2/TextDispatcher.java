/*
 * Holds a text, a boolean, a callback and two untyped slots, and when invoked renders either
 * availableInCountryGroup or streamIconOption. The constructor used fixes kind and how the slots
 * are filled. The Function1/String constructor sets kind 0 and the ImageVector/Modifier
 * constructor sets kind 1; invoke casts the slots back according to that kind.
 */
package app.auth2;

import app.stream.StreamScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Forwards a text, a flag, two further values and a callback to one of two composables, chosen
 * by the constructor used.
 */
public final class TextDispatcher implements Function2 {
    public final int kind;
    public final String text;
    /**
     * A Function1 for kind 0 and a Modifier for kind 1.
     */
    public final Object first;
    public final boolean flag;
    /**
     * A String for kind 0 and an ImageVector for kind 1.
     */
    public final Object second;
    public final Function0 callback;

    public TextDispatcher(String text, Function1 function1, boolean flag, String string, Function0 action, int mask) {
        this.kind = 0;
        this.text = text;
        this.first = function1;
        this.flag = flag;
        this.second = string;
        this.callback = action;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 exits the switch through its empty label to the code below. Every other kind, in
        // practice 1, takes default.
        switch (this.kind) {
            default: {
                ImageVector icon = (ImageVector)this.second;
                Modifier modifier = (Modifier)this.first;
                ((Integer)changed).getClass();
                // The mask comes from the constant 24583; changed is cast to Integer only as a
                // type check.
                int n = RecomposeScopeImplKt.updateChangedFlags(24583);
                StreamScreensKt.streamIconOption(this.text, icon, this.flag, modifier, this.callback, (Composer)composer, n);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // These casts match the kind 0 constructor, which puts the Function1 in first and the
        // String in second.
        Function1 function1 = (Function1)this.first;
        String string = (String)this.second;
        ((Integer)changed).getClass();
        // Kind 0 uses the constant 49 for its mask instead.
        int n = RecomposeScopeImplKt.updateChangedFlags(49);
        ResetPasswordScreens.availableInCountryGroup(this.text, function1, this.flag, string, this.callback, (Composer)composer, n);
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 1 and stores the icon in second and the modifier in first, the reverse of their
     * parameter order.
     */
    public TextDispatcher(String text, ImageVector icon, boolean flag, Modifier modifier, Function0 action, int mask) {
        this.kind = 1;
        this.text = text;
        this.second = icon;
        this.flag = flag;
        this.first = modifier;
        this.callback = action;
    }
}
