/*
 * Defines six shared two-argument callbacks, each tied to one fixed value. Kinds 0, 2, 3 and 4
 * pass a fixed string to U3_2.b. Kind 1 and the default pass a value plus a label to J1_2.b. Each
 * branch first tests the low two bits of its second argument and the composer's B(), and may call
 * P() instead.
 */
package story;

import kotlin.jvm.functions.Function2;

import P.J1_2;
import P.U3_2;

import T.p_2;

import m0.w_2;

import kotlin.Unit;

import app.story.ui.PagedItemSource;

public final class StoryDialogAction implements Function2<Object, Object, Object> {
    /**
     * Kinds 0 to 5 select the branches in invoke. StoryActionKeys refers to all six of these
     * constants.
     */
    public static final StoryDialogAction DELETE_STORY_CONFIRM = new StoryDialogAction(0);
    public static final StoryDialogAction CLOSE = new StoryDialogAction(1);
    public static final StoryDialogAction REMOVE_STORY_CONFIRM = new StoryDialogAction(2);
    public static final StoryDialogAction DELETE_STORY = new StoryDialogAction(3);
    public static final StoryDialogAction REPORT_OR_BLOCK = new StoryDialogAction(4);
    public static final StoryDialogAction STORY_ACTIONS = new StoryDialogAction(5);
    public final int kind;

    public StoryDialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Unit unit = Unit.INSTANCE;
        // Each branch casts composerObject to p_2 and changed to Number, so arguments of any other
        // type fail with a ClassCastException.
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) composerObject;
                // The call is skipped only when changed & 3 equals 2 and B() is true. For example,
                // changed 6 gives 6 & 3 = 2, so with B() true P() runs. Changed 7 gives 3, and the
                // text call runs.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.B()) {
                    // The text branches pass the same trailing 6, 0 and 131070; only the string
                    // differs.
                    U3_2.b("Delete this story?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.P();
                    break;
                }
            case 1:
                p_2 composer2 = (p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.B()) {
                    // Kind 1 and the default pass the same 3120, 4 and w_2.d and differ only in
                    // the first value and the label.
                    J1_2.b(n7.d_2.w(), "Close", null, w_2.d, composer2, 3120, 4);
                    break;
                } else {
                    composer2.P();
                    break;
                }
            case 2:
                p_2 composer3 = (p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer3.B()) {
                    U3_2.b("This permanently removes the story and its media.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                    break;
                } else {
                    composer3.P();
                    break;
                }
            case 3:
                p_2 composer4 = (p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer4.B()) {
                    U3_2.b("Delete story", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                    break;
                } else {
                    composer4.P();
                    break;
                }
            case 4:
                p_2 composer5 = (p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer5.B()) {
                    U3_2.b("Report or block", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                    break;
                } else {
                    composer5.P();
                    break;
                }
            // Kind 5 and any kind outside 0 to 4 reach this branch.
            default:
                p_2 composer6 = (p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer6.B()) {
                    J1_2.b(PagedItemSource.getMoreHorizIcon(), "Story actions", null, w_2.d, composer6, 3120, 4);
                    break;
                } else {
                    composer6.P();
                    break;
                }
        }
        // The same Unit.INSTANCE is returned whatever branch runs.
        return unit;
    }
}
