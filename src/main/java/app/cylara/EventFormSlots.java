/*
 * Eleven constants each wrap a content object with an integer key and false. RoomContent indices
 * 15 to 20 supply the cancel, close and create icons, the start-time text, a badge and the form
 * title. The other five constants take ButtonFactory members.
 */
package app.cylara;

public abstract class EventFormSlots {
    public static final b0.a_2 closeEventForm = new b0.a_2(-1167379832, app.cylara.RoomContent.closeEventForm, false);
    public static final b0.a_2 createEventButton = new b0.a_2(-1955069135, app.cylara.RoomContent.createEventButton, false);
    /**
     * Index 19 draws "LIVE" with 7, 2 and G3.f_2.Q(10). That makes it smaller than the badges at
     * indices 13 and 14, which use 8, 3 and Q(11).
     */
    public static final b0.a_2 liveBadgeC = new b0.a_2(-901340081, app.cylara.RoomContent.liveBadgeC, false);
    /**
     * This points at the RoomContent icon labeled "Cancel" (index 15), not at a ButtonFactory
     * member as RoomScreenSlots.cancelButton does.
     */
    public static final b0.a_2 cancelButton = new b0.a_2(-1045077182, app.cylara.RoomContent.cancelButton, false);
    public static final b0.a_2 nextButton = new b0.a_2(-23044846, app.cylara.ButtonFactory.nextButton, false);
    public static final b0.a_2 cancelSheetButton = new b0.a_2(340421652, app.cylara.ButtonFactory.cancelSheetButton, false);
    public static final b0.a_2 okButton = new b0.a_2(363515029, app.cylara.ButtonFactory.okButton, false);
    public static final b0.a_2 cancelDialogButton = new b0.a_2(1038675155, app.cylara.ButtonFactory.cancelDialogButton, false);

    public static final b0.a_2 startTimeLabel = new b0.a_2(-1167957778, app.cylara.RoomContent.startTimeLabel, false);

    public static final b0.a_2 dismissButton = new b0.a_2(1033480047, app.cylara.ButtonFactory.dismissButton, false);

    public static final b0.a_2 createEventTitle = new b0.a_2(665324342, app.cylara.RoomContent.createEventTitle, false);
}
