/*
 * Captures every argument of ResetPasswordScreens.resetPasswordForm, so the form can be composed
 * later through the Function2 invoke that Compose calls with a Composer and a changed value. The
 * fields keep their constructor values unchanged. invoke passes them in the same order, followed
 * by the composer and a mask.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds three text values with their callbacks, a flag, a further text and an action, and
 * forwards them to {@link ResetPasswordScreens#resetPasswordForm}.
 */
public final class MultiFieldTask implements Function2 {
    public final String firstText;
    public final Function1 firstCallback;
    public final String secondText;
    public final Function1 secondCallback;
    public final String thirdText;
    public final Function1 thirdCallback;
    public final boolean flag;
    public final String extraText;
    public final Function0 action;

    public MultiFieldTask(String firstText, Function1 firstCallback, String secondText, Function1 secondCallback, String thirdText, Function1 thirdCallback, boolean flag, String extraText, Function0 action, int mask) {
        this.firstText = firstText;
        this.firstCallback = firstCallback;
        this.secondText = secondText;
        this.secondCallback = secondCallback;
        this.thirdText = thirdText;
        this.thirdCallback = thirdCallback;
        this.flag = flag;
        this.extraText = extraText;
        this.action = action;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).getClass();
        // The mask is built from the fixed constant 199729, not from the incoming value. changed
        // is only cast to Integer, so a null or non-Integer value throws before the form is
        // composed.
        int n = RecomposeScopeImplKt.updateChangedFlags(199729);
        ResetPasswordScreens.resetPasswordForm(this.firstText, this.firstCallback, this.secondText, this.secondCallback, this.thirdText, this.thirdCallback, this.flag, this.extraText, this.action, (Composer)composer, n);
        return Unit.INSTANCE;
    }
}
