/*
 * Comparator for StreamItem lists whose mode picks the key: 0 puts verified users ahead, 1 puts
 * later start times ahead, and any other mode puts higher viewer counts ahead.
 */
package app.cylara;

import app.core.model.StreamItem;
import app.core.model.User;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class BroadcastComparator implements Comparator {

    public final int mode;

    public BroadcastComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        int mode = this.mode;
        // Every mode sorts in descending order.
        switch (mode) {
            case 0:
                User rightUser = ((StreamItem) right).getUser();
                // An item with no user counts as unverified; since compareValues ranks false below
                // true and right is passed first, verified items come first.
                Boolean rightVerified = rightUser != null && rightUser.isVerified();
                User leftUser = ((StreamItem) left).getUser();
                return ComparisonsKt.compareValues(rightVerified, leftUser != null && leftUser.isVerified());
            case 1:
                return ComparisonsKt.compareValues(((StreamItem) right).getStartedAt(), ((StreamItem) left).getStartedAt());
            default:
                return ComparisonsKt.compareValues(((StreamItem) right).getViewerCount(), ((StreamItem) left).getViewerCount());
        }
    }
}
