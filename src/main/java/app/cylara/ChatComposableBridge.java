/*
 * Compose callback that draws a user composable with the stored user and callback and the composer
 * from its first argument: mode 0 draws PkChallengeSent, 1 draws UserRow and any other mode draws
 * profileHeader.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.core.model.User;
import app.settings.SettingsScreenKt;
import users.UserRowKt;

public final class ChatComposableBridge implements Function2 {

    public final int mode;

    public final User user;

    public final Function0 callback;

    /**
     * The third int argument is not stored; only the fourth sets mode.
     */
    public ChatComposableBridge(User user, Function0 callback, int i, int i2) {
        this.mode = i2;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object f, Object p2) {
        int mode = this.mode;
        // The second argument is cast to Integer but its value is not used.
        p_2 f2 = (p_2) f;
        ((Integer) p2).getClass();
        switch (mode) {
            case 0:
                // Mode 0 passes 7 through d_2.Y while the other modes pass 1.
                int changedInstance = d_2.Y(7);
                LiveHubScreensKt.PkChallengeSent(this.user, this.callback, f2, changedInstance);
                return Unit.INSTANCE;
            case 1:
                int changedInstance2 = d_2.Y(1);
                UserRowKt.UserRow(this.user, this.callback, f2, changedInstance2);
                return Unit.INSTANCE;
            default:
                int changedInstance3 = d_2.Y(1);
                SettingsScreenKt.profileHeader(this.user, this.callback, f2, changedInstance3);
                return Unit.INSTANCE;
        }
    }
}
