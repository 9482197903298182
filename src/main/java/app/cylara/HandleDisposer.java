/*
 * Disposal result that calls dispose on the stored LiveKitManager when its effect leaves
 * composition; both index values make the same call, so index does not change the outcome.
 */
package app.cylara;

import androidx.compose.runtime.DisposableEffectResult;
import app.livekit.LiveKitManager;

public final class HandleDisposer implements DisposableEffectResult {

    public final int index;

    public final LiveKitManager source;

    public HandleDisposer(LiveKitManager source, int i) {
        this.index = i;
        this.source = source;
    }

    @Override
    public final void dispose() {
        switch (this.index) {
            case 0:
                this.source.dispose();
                return;
            default:
                this.source.dispose();
                return;
        }
    }
}
