/*
 * Ten constants are built once when the class loads. Each pairs an integer key with a content
 * object and the value false. Seven of them reuse RoomContent instances: the search,
 * notifications, headphones and tab vectors and the two "›" titles. The other three take
 * ButtonFactory members.
 */
package app.cylara;

public abstract class EventDetailSlots {

    /**
     * This is the same RoomContent.searchButton instance, index 22, which draws the f5.b_2.A()
     * vector with the label "Search".
     */
    public static final b0.a_2 searchButton = new b0.a_2(-422509178, app.cylara.RoomContent.searchButton, false);

    /**
     * Index 25 builds its vector on the first draw and keeps it in a static field, so this slot
     * and any other holder of that instance share one built vector.
     */
    public static final b0.a_2 notificationsIcon = new b0.a_2(2052595759, app.cylara.RoomContent.notificationsIcon, false);

    public static final b0.a_2 goLiveButton = new b0.a_2(-1184626797, app.cylara.ButtonFactory.goLiveButton, false);

    public static final b0.a_2 audioRoomsTitle = new b0.a_2(-442948536, app.cylara.RoomContent.audioRoomsTitle, false);

    public static final b0.a_2 headphonesIcon = new b0.a_2(-1134491803, app.cylara.RoomContent.headphonesIcon, false);

    public static final b0.a_2 eventsTitle = new b0.a_2(720691761, app.cylara.RoomContent.eventsTitle, false);

    public static final b0.a_2 eventsTabIcon = new b0.a_2(1867543054, app.cylara.RoomContent.eventsTabIcon, false);

    public static final b0.a_2 retryTextButton = new b0.a_2(1628020821, app.cylara.ButtonFactory.retryTextButton, false);

    public static final b0.a_2 goLiveDialogButton = new b0.a_2(1756808857, app.cylara.ButtonFactory.goLiveDialogButton, false);

    public static final b0.a_2 showAllCategoriesButton = new b0.a_2(817511806, app.cylara.ButtonFactory.showAllCategoriesButton, false);
}
