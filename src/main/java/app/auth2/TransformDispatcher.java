/*
 * Captures the full argument list of a text field, including its own changed and defaults masks,
 * and when invoked replays it into painterTextField or labeledTextField. The leading slot is
 * untyped so one class serves both: kind 0 reads it as an ImageVector for labeledTextField, and
 * any other kind reads it as a Painter for painterTextField.
 */
package app.auth2;

import app.components.TaskHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards the parameters of a text field to one of two text field composables, chosen by
 * {@code kind}.
 */
public final class TransformDispatcher implements Function2 {
    public final int kind;
    public final String text;
    public final Function1 callback;
    public final String secondText;
    public final Object leading;
    public final int number;
    public final VisualTransformation options;
    public final Function2 content;
    /**
     * changed and defaults are the masks stored at construction. invoke ORs changed with 1 before
     * updateChangedFlags and passes defaults through unchanged as the last argument.
     */
    public final int changed;
    public final int defaults;

    /**
     * Stores everything as given. Nothing checks that leading matches the kind, so a mismatch
     * throws ClassCastException in invoke.
     */
    public TransformDispatcher(String string, Function1 function1, String string2, Object object, int n, VisualTransformation inputOptions, Function2 biAction, int n2, int n3, int kind) {
        this.kind = kind;
        this.text = string;
        this.callback = function1;
        this.secondText = string2;
        this.leading = object;
        this.number = n;
        this.options = inputOptions;
        this.content = biAction;
        this.changed = n2;
        this.defaults = n3;
    }
    @Override
    public final Object invoke(Object composer, Object changedValue) {
        switch (this.kind) {
            default: {
                Painter painter = (Painter)this.leading;
                ((Integer)changedValue).getClass();
                // For example, a stored changed of 6 becomes 7 (6 | 1) before updateChangedFlags;
                // a value that already has bit 0 set is unchanged.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ResetPasswordScreens.painterTextField(this.text, this.callback, this.secondText, painter, this.number, this.options, this.content, (Composer)composer, n, this.defaults);
                return Unit.INSTANCE;
            }
            // Kind 0 leaves the switch through its empty label and reaches labeledTextField below.
            case 0: 
        }
        ImageVector icon = (ImageVector)this.leading;
        ((Integer)changedValue).getClass();
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TaskHelper.labeledTextField(this.text, this.callback, this.secondText, icon, this.number, this.options, this.content, (Composer)composer, n, this.defaults);
        return Unit.INSTANCE;
    }
}
