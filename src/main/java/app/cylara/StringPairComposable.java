/*
 * Compose callback that draws a two-string composable with the composer from its first argument:
 * mode 0 draws EmptyState and any other mode draws showCopyableRow, each given first then second.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.stream.StreamScreensKt;

public final class StringPairComposable implements Function2 {

    public final int mode;

    public final String first;

    public final String second;

    /**
     * The first int is ignored and the second sets mode.
     */
    public StringPairComposable(int i, int i2, String label, String value) {
        this.mode = i2;
        this.first = label;
        this.second = value;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        int mode = this.mode;
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        switch (mode) {
            case 0:
                int changedInstance = d_2.Y(1);
                LiveHubScreensKt.EmptyState(this.first, this.second, f2, changedInstance);
                return Unit.INSTANCE;
            default:
                // This branch passes 7 through d_2.Y where EmptyState gets 1.
                int changedInstance2 = d_2.Y(7);
                StreamScreensKt.showCopyableRow(this.first, this.second, f2, changedInstance2);
                return Unit.INSTANCE;
        }
    }
}
