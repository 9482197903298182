/*
 * Eight constants pair an integer key with content. Six use RoomContent entries for the back,
 * leave and end controls, the title and two badges. The other two use ButtonFactory members.
 */
package app.cylara;

public abstract class EventScreenSlots {

    public static final b0.a_2 backButton = new b0.a_2(-426869431, app.cylara.RoomContent.backButton, false);

    /**
     * liveBadgeA (index 13) and liveBadgeB (index 14) draw identical "LIVE" text, because their
     * two switch branches are the same; only their integer keys differ.
     */
    public static final b0.a_2 liveBadgeA = new b0.a_2(1343853712, app.cylara.RoomContent.liveBadgeA, false);

    public static final b0.a_2 confirmButton = new b0.a_2(462566573, app.cylara.ButtonFactory.confirmButton, false);

    public static final b0.a_2 liveEventsTitle = new b0.a_2(-1903809932, app.cylara.RoomContent.liveEventsTitle, false);

    public static final b0.a_2 liveBadgeB = new b0.a_2(982884275, app.cylara.RoomContent.liveBadgeB, false);

    public static final b0.a_2 endRoomButton = new b0.a_2(-1579720434, app.cylara.RoomContent.endRoomButton, false);


    public static final b0.a_2 leaveButton = new b0.a_2(1286070490, app.cylara.RoomContent.leaveButton, false);

    public static final b0.a_2 retryButton = new b0.a_2(-1018091909, app.cylara.ButtonFactory.retryButton, false);
}
