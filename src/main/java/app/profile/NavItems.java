/*
 * Creates thirteen b0.a_2 instances once, when the class is first loaded. Each one pairs a fixed
 * int literal with one of the ProfileButtons or ScreenLabels singletons and false. The class is
 * abstract and declares nothing but these static final fields, so it only holds them, and every
 * reader gets the same instance instead of building a new one.
 */
package app.profile;

public abstract class NavItems {
    public static final b0.a_2 navItem1;
    public static final b0.a_2 navItem2;
    public static final b0.a_2 navItem3;
    public static final b0.a_2 navItem4;
    public static final b0.a_2 navItem5;
    public static final b0.a_2 navItem6;
    public static final b0.a_2 navItem7;
    public static final b0.a_2 navItem8;
    public static final b0.a_2 navItem9;
    public static final b0.a_2 navItem10;
    public static final b0.a_2 navItem11;
    public static final b0.a_2 navItem12;
    public static final b0.a_2 navItem13;

    static {
        // Reading ProfileButtons.uploadReelButton here starts ProfileButtons' static
        // initialization first if it has not run yet. That class therefore must not read NavItems
        // while it initializes, or it would see these fields still null.
        app.profile.ProfileButtons profileButtons = ProfileButtons.uploadReelButton;
        navItem1 = new b0.a_2(2101641284, profileButtons, false);
        // ScreenLabels fills its fields in its own static block, so by this line each singleton
        // read here is non-null, unless ScreenLabels is itself partway through initializing.
        app.profile.ScreenLabels screenLabels = ScreenLabels.addStoryButton;
        navItem2 = new b0.a_2(1790206263, screenLabels, false);
        app.profile.ScreenLabels screenLabels1 = ScreenLabels.walletText;
        navItem3 = new b0.a_2(603516206, screenLabels1, false);
        app.profile.ScreenLabels screenLabels2 = ScreenLabels.viewStoryText;
        navItem4 = new b0.a_2(867537071, screenLabels2, false);
        app.profile.ScreenLabels screenLabels3 = ScreenLabels.refreshButton;
        navItem5 = new b0.a_2(1131557936, screenLabels3, false);
        app.profile.ScreenLabels screenLabels4 = ScreenLabels.signOutButton;
        navItem6 = new b0.a_2(1395578801, screenLabels4, false);
        app.profile.ProfileButtons profileButtons1 = ProfileButtons.messageButton;
        navItem7 = new b0.a_2(448111365, profileButtons1, false);
        app.profile.ScreenLabels screenLabels5 = ScreenLabels.sendGiftButton;
        navItem8 = new b0.a_2(-116714438, screenLabels5, false);
        app.profile.ProfileButtons profileButtons2 = ProfileButtons.okButton;
        navItem9 = new b0.a_2(-721497291, profileButtons2, false);
        app.profile.ProfileButtons profileButtons3 = ProfileButtons.deleteButton;
        navItem10 = new b0.a_2(638147031, profileButtons3, false);
        app.profile.ProfileButtons profileButtons4 = ProfileButtons.cancelButton;
        navItem11 = new b0.a_2(1792538457, profileButtons4, false);
        app.profile.ScreenLabels screenLabels6 = ScreenLabels.deleteReelPrompt;
        navItem12 = new b0.a_2(273960350, screenLabels6, false);
        app.profile.ScreenLabels screenLabels7 = ScreenLabels.removeReelWarning;
        navItem13 = new b0.a_2(851156063, screenLabels7, false);
    }
}
