/*
 * Compose callback that draws one text composable by mode: 0 draws CenteredMessage, 1 draws
 * ProfileComposables.showText, and any other mode draws showNumberedStep with size and text.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.profile.ProfileComposables;
import app.stream.StreamScreensKt;

public final class TextComposable implements Function2 {

    public final int mode;

    public final String text;

    public final int size;

    /**
     * This constructor always sets mode 2 and ignores its last argument; the other takes mode from
     * its last argument.
     */
    public TextComposable(int size, String text, int i) {
        this.mode = 2;
        this.size = size;
        this.text = text;
    }

    public TextComposable(String text, int size, int i) {
        this.mode = i;
        this.text = text;
        this.size = size;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        int i;
        int mode = this.mode;
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        switch (mode) {
            case 0:
                // Example: size 2 becomes 3 before d_2.Y, while 3 stays 3; modes 0 and 1 use size
                // only this way.
                i = this.size | 1;
                int changedInstance = d_2.Y(i);
                LiveHubScreensKt.CenteredMessage(this.text, f2, changedInstance);
                return Unit.INSTANCE;
            case 1:
                i = this.size | 1;
                int changedInstance2 = d_2.Y(i);
                ProfileComposables.showText(this.text, f2, changedInstance2);
                return Unit.INSTANCE;
            default:
                // Here size is drawn as data, and the fixed 55 goes through d_2.Y instead.
                int changedInstance3 = d_2.Y(55);
                StreamScreensKt.showNumberedStep(this.size, this.text, f2, changedInstance3);
                return Unit.INSTANCE;
        }
    }
}
