/*
 * Five constants pair integer keys with content. RoomContent indices 0 to 3 supply the two title
 * texts, the close icon and the "Start a room" icon, and cancelButton takes a ButtonFactory
 * member.
 */
package app.cylara;

public abstract class RoomScreenSlots {
    public static final b0.a_2 closeRoomButton = new b0.a_2(1011137033, app.cylara.RoomContent.closeRoomButton, false);
    public static final b0.a_2 startRoomFab = new b0.a_2(1819255026, app.cylara.RoomContent.startRoomFab, false);

    public static final b0.a_2 cancelButton = new b0.a_2(-1560640721, app.cylara.ButtonFactory.cancelButton, false);

    public static final b0.a_2 startRoomTitle = new b0.a_2(-1230919820, app.cylara.RoomContent.startRoomTitle, false);

    public static final b0.a_2 roomTitleField = new b0.a_2(-43314962, app.cylara.RoomContent.roomTitleField, false);

}
