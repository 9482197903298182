/*
 * exitButton and liveEventsIcon wrap RoomContent indices 7 and 8, and doneButton wraps a
 * ButtonFactory member.
 */
package app.cylara;

public abstract class RoomSheetSlots {

    public static final b0.a_2 exitButton = new b0.a_2(-940030251, app.cylara.RoomContent.exitButton, false);

    public static final b0.a_2 doneButton = new b0.a_2(-853334791, app.cylara.ButtonFactory.doneButton, false);

    public static final b0.a_2 liveEventsIcon = new b0.a_2(935434372, app.cylara.RoomContent.liveEventsIcon, false);
}
