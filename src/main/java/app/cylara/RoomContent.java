/*
 * Draws one of 27 fixed pieces of UI content, chosen by the integer each instance carries, when
 * the instance is invoked with a composer and a change mask. The public constants create one
 * shared instance for each index from 0 to 26, and the slot classes wrap those same instances with
 * their own integer keys. Every branch first tests the mask and composer.B(). If drawing goes
 * ahead, it passes a literal label or a vector, a color and layout numbers to U3_2.b, J1_2.b or
 * P.y_2.a.a; otherwise it calls composer.P(). Two branches build their vectors only once and keep
 * them in static fields for later calls.
 */
package app.cylara;

import P.J1_2;
import P.U3_2;
import theme.AppColors;

/**
 * The class implements kotlin's Function2, so callers that hold it as a two-argument function
 * reach invoke. Output depends only on index, so two instances with equal indices draw the same
 * thing.
 */
public final class RoomContent implements kotlin.jvm.functions.Function2 {
    /**
     * Constants match the switch cases one to one: indices 0 to 25 each have their own case, and
     * 26 (eventsTitle) falls to the default branch.
     */
    public static final RoomContent startRoomTitle = new RoomContent(0);
    public static final RoomContent roomTitleField = new RoomContent(1);
    public static final RoomContent closeRoomButton = new RoomContent(2);
    public static final RoomContent startRoomFab = new RoomContent(3);
    public static final RoomContent searchIconButton = new RoomContent(4);
    public static final RoomContent searchField = new RoomContent(5);
    public static final RoomContent closeEventsSheet = new RoomContent(6);
    public static final RoomContent exitButton = new RoomContent(7);
    public static final RoomContent liveEventsIcon = new RoomContent(8);
    public static final RoomContent endRoomButton = new RoomContent(9);
    public static final RoomContent liveEventsTitle = new RoomContent(10);
    public static final RoomContent backButton = new RoomContent(11);
    public static final RoomContent leaveButton = new RoomContent(12);
    public static final RoomContent liveBadgeA = new RoomContent(13);
    public static final RoomContent liveBadgeB = new RoomContent(14);
    public static final RoomContent cancelButton = new RoomContent(15);
    public static final RoomContent closeEventForm = new RoomContent(16);
    public static final RoomContent startTimeLabel = new RoomContent(17);
    public static final RoomContent createEventButton = new RoomContent(18);
    public static final RoomContent liveBadgeC = new RoomContent(19);
    public static final RoomContent createEventTitle = new RoomContent(20);
    public static final RoomContent headphonesIcon = new RoomContent(21);
    public static final RoomContent searchButton = new RoomContent(22);
    public static final RoomContent audioRoomsTitle = new RoomContent(23);
    public static final RoomContent eventsTabIcon = new RoomContent(24);
    public static final RoomContent notificationsIcon = new RoomContent(25);
    public static final RoomContent eventsTitle = new RoomContent(26);

    /**
     * Set once in the constructor and read at the top of invoke, this is the only per-instance
     * state.
     */
    public final int index;

    /**
     * Any int is accepted and none is rejected. An index outside 0 to 26 takes the default branch,
     * so new RoomContent(99) draws "Events ›".
     */
    public RoomContent(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int i = this.index;
        // Read once here and shared by every branch that calls a layout helper, so all of them
        // start from the same base value.
        f0.n_2 modifierScope = f0.n_2.l;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                T.p_2 composer = (T.p_2) composerObject;
                // Only the low two bits of changed matter. With changed = 6, 6 & 3 = 2, so if
                // composer.B() returns true the branch calls P() and draws nothing. With changed =
                // 1, 1 & 3 = 1, so the text is drawn and B() is never called, because || stops at
                // the first true operand.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.B()) {
                    // Differs from case 1 only in its text and its color (secondaryText there).
                    // Both pass 390, 0 and 131066 as trailing values.
                    U3_2.b("Start a room", null, AppColors.primaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066);
                } else {
                    composer.P();
                }
                return unit;
            case 1:
                T.p_2 composer2 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.B()) {
                    // Same call shape as case 0. AppColors.secondaryText is also the color of the
                    // search text and icon in cases 4 and 5 and the only argument set in case 8.
                    U3_2.b("Room title", null, AppColors.secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 390, 0, 131066);
                } else {
                    composer2.P();
                }
                return unit;
            case 2:
                T.p_2 composer3 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer3.B()) {
                    // The n7.d_2.w() vector is reused by cases 2, 6, 7, 11, 12, 15 and 16 with the
                    // same size 20 and tint m0.w_2.d. Only the string passed to J1_2.b differs
                    // between them.
                    s0.f_2 closeIcon = n7.d_2.w();
                    long closeTint = m0.w_2.d;
                    // The layout value comes from d_2.o(modifierScope, 20). Changing 20 here alone
                    // makes this close icon differ from the six other branches that share it.
                    J1_2.b(closeIcon, "Close", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), closeTint, composer3, 3504, 0);
                } else {
                    composer3.P();
                }
                return unit;
            case 3:
                T.p_2 composer4 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer4.B()) {
                    // Shares x3.E_2.p() and the value 22 with case 18. Their strings differ:
                    // "Start a room" here, "Create event" there.
                    s0.f_2 addIcon = x3.E_2.p();
                    long addTint = m0.w_2.d;
                    J1_2.b(addIcon, "Start a room", androidx.compose.foundation.layout.d_2.o(modifierScope, 22), addTint, composer4, 3504, 0);
                } else {
                    composer4.P();
                }
                return unit;
            case 4:
                T.p_2 composer5 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer5.B()) {
                    // Passes null for both the label and the layout value and tints with
                    // secondaryText. Case 22 draws the same f5.b_2.A() vector with the label
                    // "Search" and a 0L tint.
                    J1_2.b(f5.b_2.A(), null, null, AppColors.secondaryText, composer5, 3120, 4);
                } else {
                    composer5.P();
                }
                return unit;
            case 5:
                T.p_2 composer6 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer6.B()) {
                    // Uses the same color and trailing values (390, 0, 131066) as case 1.
                    U3_2.b("Search by name or @username", null, AppColors.secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 390, 0, 131066);
                } else {
                    composer6.P();
                }
                return unit;
            case 6:
                T.p_2 composer7 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer7.B()) {
                    s0.f_2 sheetCloseIcon = n7.d_2.w();
                    long sheetCloseTint = m0.w_2.d;
                    // Identical to case 2 apart from the variable names, so the sheet and room
                    // close icons always match.
                    J1_2.b(sheetCloseIcon, "Close", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), sheetCloseTint, composer7, 3504, 0);
                } else {
                    composer7.P();
                }
                return unit;
            case 7:
                T.p_2 composer8 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer8.B()) {
                    s0.f_2 exitIcon = n7.d_2.w();
                    long exitTint = m0.w_2.d;
                    // Only the string "Exit" separates this branch from the other n7.d_2.w()
                    // icons.
                    J1_2.b(exitIcon, "Exit", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), exitTint, composer8, 3504, 0);
                } else {
                    composer8.P();
                }
                return unit;
            case 8:
                T.p_2 composer9 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer9.B()) {
                    // The color is the only argument set; every other argument before the composer
                    // is null or 0.0F.
                    P.y_2.a.a(null, 0.0F, 0.0F, null, AppColors.secondaryText, composer9, 221184, 15);
                } else {
                    composer9.P();
                }
                return unit;
            case 9:
                T.p_2 composer10 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer10.B()) {
                    // Unlike the plain text branches, this one sets a layout value from
                    // a_2.j(modifierScope, 14, 7), a value from G3.f_2.Q(13) and S0.k_2.p. That
                    // call shape uses the trailing values 200118, 0 and 131024.
                    U3_2.b("End", androidx.compose.foundation.layout.a_2.j(modifierScope, 14, 7), m0.w_2.d, G3.f_2.Q(13), S0.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 200118, 0, 131024);
                } else {
                    composer10.P();
                }
                return unit;
            case 10:
                T.p_2 composer11 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer11.B()) {
                    // Passes only the text and leaves both color arguments at 0L. The trailing
                    // values 6, 0 and 131070 are shared by cases 17, 20, 23 and the default.
                    U3_2.b("Live Events", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 131070);
                } else {
                    composer11.P();
                }
                return unit;
            case 11:
                T.p_2 composer12 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer12.B()) {
                    s0.f_2 backIcon = n7.d_2.w();
                    long backTint = m0.w_2.d;
                    // Same n7.d_2.w() vector, size and tint as the close icons, labeled "Back".
                    J1_2.b(backIcon, "Back", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), backTint, composer12, 3504, 0);
                } else {
                    composer12.P();
                }
                return unit;
            case 12:
                T.p_2 composer13 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer13.B()) {
                    s0.f_2 leaveIcon = n7.d_2.w();
                    long leaveTint = m0.w_2.d;
                    // Same vector again, labeled "Leave"; a change to n7.d_2.w() alters all seven
                    // of these icons at once.
                    J1_2.b(leaveIcon, "Leave", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), leaveTint, composer13, 3504, 0);
                } else {
                    composer13.P();
                }
                return unit;
            case 13:
                T.p_2 composer14 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer14.B()) {
                    // Cases 13 and 14 are identical line for line. Case 19 uses 7, 2 and Q(10)
                    // where these use 8, 3 and Q(11), and S0.k_2.q where case 9 uses S0.k_2.p.
                    U3_2.b("LIVE", androidx.compose.foundation.layout.a_2.j(modifierScope, 8, 3), m0.w_2.d, G3.f_2.Q(11), S0.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 200118, 0, 131024);
                } else {
                    composer14.P();
                }
                return unit;
            case 14:
                T.p_2 composer15 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer15.B()) {
                    U3_2.b("LIVE", androidx.compose.foundation.layout.a_2.j(modifierScope, 8, 3), m0.w_2.d, G3.f_2.Q(11), S0.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 200118, 0, 131024);
                } else {
                    composer15.P();
                }
                return unit;
            case 15:
                T.p_2 composer16 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer16.B()) {
                    s0.f_2 cancelIcon = n7.d_2.w();
                    long cancelTint = m0.w_2.d;
                    // Labeled "Cancel". EventFormSlots.cancelButton draws through this branch.
                    J1_2.b(cancelIcon, "Cancel", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), cancelTint, composer16, 3504, 0);
                } else {
                    composer16.P();
                }
                return unit;
            case 16:
                T.p_2 composer17 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer17.B()) {
                    s0.f_2 formCloseIcon = n7.d_2.w();
                    long formCloseTint = m0.w_2.d;
                    // Identical to cases 2 and 6 apart from the variable names.
                    J1_2.b(formCloseIcon, "Close", androidx.compose.foundation.layout.d_2.o(modifierScope, 20), formCloseTint, composer17, 3504, 0);
                } else {
                    composer17.P();
                }
                return unit;
            case 17:
                T.p_2 composer18 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer18.B()) {
                    // Same plain shape as case 10: text only, 0L colors, trailing 6, 0, 131070.
                    U3_2.b("Start time", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 131070);
                } else {
                    composer18.P();
                }
                return unit;
            case 18:
                T.p_2 composer19 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer19.B()) {
                    s0.f_2 createIcon = x3.E_2.p();
                    long createTint = m0.w_2.d;
                    // Same vector and size 22 as case 3, but with the string "Create event".
                    J1_2.b(createIcon, "Create event", androidx.compose.foundation.layout.d_2.o(modifierScope, 22), createTint, composer19, 3504, 0);
                } else {
                    composer19.P();
                }
                return unit;
            case 19:
                T.p_2 composer20 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer20.B()) {
                    // The smallest of the three "LIVE" badges: its layout value uses 7 and 2, and
                    // Q(10).
                    U3_2.b("LIVE", androidx.compose.foundation.layout.a_2.j(modifierScope, 7, 2), m0.w_2.d, G3.f_2.Q(10), S0.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 200118, 0, 131024);
                } else {
                    composer20.P();
                }
                return unit;
            case 20:
                T.p_2 composer21 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer21.B()) {
                    // Plain text call, same shape as cases 10 and 17.
                    U3_2.b("Create Event", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 131070);
                } else {
                    composer21.P();
                }
                return unit;
            case 21:
                T.p_2 composer22 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer22.B()) {
                    // E6.a_2.e is a static field read before building. A non-null value skips the
                    // whole block below, so the path is built at most once as long as the field
                    // keeps its value.
                    s0.f_2 headphones = E6.a_2.e;
                    // The vector is built on first use and cached afterwards
                    if (headphones == null) {
                        // Gives the builder its name string, four 24.0F values and 96 as its last
                        // argument. The absolute points used below, such as (12, 3) and (21,
                        // 7.03), lie within 0 to 24.
                        s0.e_2 headphonesBuilder = new s0.e_2("Filled.Headphones", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int headphonesFillType = s0.H_2.a;
                        m0.V_2 headphonesFill = new m0.V_2(m0.w_2.b);
                        // The path starts from A.b_2.n(12.0F, 3.0F), and the calls below run on
                        // that one object in sequence. Their order is part of the shape data, so
                        // reordering them changes the outline.
                        s.s0_2 headphonesPath = A.b_2.n(12.0F, 3.0F);
                        headphonesPath.c(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                        headphonesPath.l(7.0F);
                        headphonesPath.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        headphonesPath.e(4.0F);
                        headphonesPath.l(-8.0F);
                        headphonesPath.d(5.0F);
                        headphonesPath.l(-1.0F);
                        headphonesPath.c(0.0F, -3.87F, 3.13F, -7.0F, 7.0F, -7.0F);
                        headphonesPath.j(7.0F, 3.13F, 7.0F, 7.0F);
                        headphonesPath.l(1.0F);
                        headphonesPath.e(-4.0F);
                        headphonesPath.l(8.0F);
                        headphonesPath.e(4.0F);
                        headphonesPath.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        headphonesPath.l(-7.0F);
                        headphonesPath.b(21.0F, 7.03F, 16.97F, 3.0F, 12.0F, 3.0F);
                        headphonesPath.a();
                        // Hands the path's l field and the fill, which wraps m0.w_2.b, to the
                        // builder before b() produces the finished vector.
                        s0.e_2.a(headphonesBuilder, headphonesPath.l, headphonesFill);
                        headphones = headphonesBuilder.b();
                        // Without this store, every draw of index 21 would run the whole builder
                        // and path sequence again.
                        E6.a_2.e = headphones;
                    }
                    // Draws with no label, layout value 14 and a 0L tint, the same arguments as
                    // the tab icon in case 24.
                    J1_2.b(headphones, null, androidx.compose.foundation.layout.d_2.o(modifierScope, 14), 0L, composer22, 432, 8);
                } else {
                    composer22.P();
                }
                return unit;
            case 22:
                T.p_2 composer23 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer23.B()) {
                    // Same vector as case 4, but with the label "Search", no layout value and a 0L
                    // tint.
                    J1_2.b(f5.b_2.A(), "Search", null, 0L, composer23, 48, 12);
                } else {
                    composer23.P();
                }
                return unit;
            case 23:
                T.p_2 composer24 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer24.B()) {
                    U3_2.b("Audio Rooms \u203a", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 131070);
                } else {
                    composer24.P();
                }
                return unit;
            case 24:
                T.p_2 composer25 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer25.B()) {
                    // Same label, size 14 and tint arguments as the headphones branch, with the
                    // w0.c_2.s() vector.
                    J1_2.b(w0.c_2.s(), null, androidx.compose.foundation.layout.d_2.o(modifierScope, 14), 0L, composer25, 432, 8);
                } else {
                    composer25.P();
                }
                return unit;
            case 25:
                T.p_2 composer26 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer26.B()) {
                    // This cache is the static field f in android.support.v4.media.session.b_2,
                    // outside this class. If it is set back to null, the vector is rebuilt on the
                    // next draw.
                    s0.f_2 notifications = android.support.v4.media.session.b_2.f;
                    // The vector is built on first use and cached afterwards
                    if (notifications == null) {
                        s0.e_2 notificationsBuilder = new s0.e_2("Filled.NotificationsNone", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int notificationsFillType = s0.H_2.a;
                        m0.V_2 notificationsFill = new m0.V_2(m0.w_2.b);
                        // The path has three parts, each ended by a(). The first starts at (12,
                        // 22), and the next two are started by h() at (18, 16) and (16, 17).
                        s.s0_2 notificationsPath = A.b_2.n(12.0F, 22.0F);
                        notificationsPath.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        notificationsPath.e(-4.0F);
                        notificationsPath.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        notificationsPath.a();
                        notificationsPath.h(18.0F, 16.0F);
                        notificationsPath.l(-5.0F);
                        notificationsPath.c(0.0F, -3.07F, -1.63F, -5.64F, -4.5F, -6.32F);
                        notificationsPath.f(13.5F, 4.0F);
                        notificationsPath.c(0.0F, -0.83F, -0.67F, -1.5F, -1.5F, -1.5F);
                        notificationsPath.j(-1.5F, 0.67F, -1.5F, 1.5F);
                        notificationsPath.l(0.68F);
                        notificationsPath.b(7.64F, 5.36F, 6.0F, 7.92F, 6.0F, 11.0F);
                        notificationsPath.l(5.0F);
                        notificationsPath.g(-2.0F, 2.0F);
                        notificationsPath.l(1.0F);
                        notificationsPath.e(16.0F);
                        notificationsPath.l(-1.0F);
                        notificationsPath.g(-2.0F, -2.0F);
                        notificationsPath.a();
                        notificationsPath.h(16.0F, 17.0F);
                        notificationsPath.f(8.0F, 17.0F);
                        notificationsPath.l(-6.0F);
                        notificationsPath.c(0.0F, -2.48F, 1.51F, -4.5F, 4.0F, -4.5F);
                        notificationsPath.j(4.0F, 2.02F, 4.0F, 4.5F);
                        notificationsPath.l(6.0F);
                        notificationsPath.a();
                        // Same finishing steps as the headphones branch: the path's l field and a
                        // fill of m0.w_2.b go to the builder, then b().
                        s0.e_2.a(notificationsBuilder, notificationsPath.l, notificationsFill);
                        notifications = notificationsBuilder.b();
                        android.support.v4.media.session.b_2.f = notifications;
                    }
                    // Unlike the headphones branch, this passes the label "Notifications" and no
                    // layout value, the same arguments as case 22.
                    J1_2.b(notifications, "Notifications", null, 0L, composer26, 48, 12);
                } else {
                    composer26.P();
                }
                return unit;
            default:
                T.p_2 composer27 = (T.p_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer27.B()) {
                    // Handles index 26 (eventsTitle) and every index that no case matches.
                    U3_2.b("Events \u203a", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 131070);
                } else {
                    composer27.P();
                }
                return unit;
        }
    }
}
