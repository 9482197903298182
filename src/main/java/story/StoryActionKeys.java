/*
 * Holds nine static a_2 constants. Each is built from an int, one of the shared StoryDialogAction
 * or ItemOption instances, and false. The class is abstract and has only these statics.
 */
package story;

import b0.a_2;

public abstract class StoryActionKeys {
    public static final a_2 CLOSE_KEY;
    public static final a_2 DELETE_STORY_CONFIRM_KEY;
    public static final a_2 DELETE_STORY_KEY;
    public static final a_2 FIRST_KEY;
    public static final a_2 REMOVE_STORY_CONFIRM_KEY;
    public static final a_2 REPORT_OR_BLOCK_KEY;
    /**
     * This key is set in its declaration and the other eight in the static block. Both run once at
     * class initialization in textual order, so this one is assigned first.
     */
    public static final a_2 STORY_ACTIONS_KEY = new a_2(424345812, StoryDialogAction.STORY_ACTIONS, false);
    public static final a_2 SECOND_KEY;
    public static final a_2 THIRD_KEY;

    static {
        DELETE_STORY_KEY = new a_2(129750609, StoryDialogAction.DELETE_STORY, false);
        REPORT_OR_BLOCK_KEY = new a_2(1520404648, StoryDialogAction.REPORT_OR_BLOCK, false);
        CLOSE_KEY = new a_2(1018779278, StoryDialogAction.CLOSE, false);
        FIRST_KEY = new a_2(447083976, ItemOption.FIRST, false);
        SECOND_KEY = new a_2(-1170356474, ItemOption.SECOND, false);
        DELETE_STORY_CONFIRM_KEY = new a_2(-1235634783, StoryDialogAction.DELETE_STORY_CONFIRM, false);
        REMOVE_STORY_CONFIRM_KEY = new a_2(103128640, StoryDialogAction.REMOVE_STORY_CONFIRM, false);
        THIRD_KEY = new a_2(-1542442847, ItemOption.THIRD, false);
    }
}
