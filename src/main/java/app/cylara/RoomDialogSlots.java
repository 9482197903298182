/*
 * Four constants. Three wrap RoomContent indices 4, 5 and 6 (the search icon, the search text and
 * a close icon) with integer keys and false; one wraps a ButtonFactory member.
 */
package app.cylara;

public abstract class RoomDialogSlots {
    public static final b0.a_2 closeEventsSheet = new b0.a_2(2113754844, app.cylara.RoomContent.closeEventsSheet, false);
    public static final b0.a_2 searchField = new b0.a_2(-873358692, app.cylara.RoomContent.searchField, false);
    public static final b0.a_2 searchIconButton = new b0.a_2(-570471301, app.cylara.RoomContent.searchIconButton, false);
    public static final b0.a_2 cancelChallengeButton = new b0.a_2(-76311506, app.cylara.ButtonFactory.cancelChallengeButton, false);
}
