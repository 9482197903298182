/*
 * Creates five b0.a_2 instances when the class loads, in the same pattern as NavItems. Each pairs
 * a fixed int with a ScreenLabels or ProfileButtons singleton and false. firstTab wraps
 * playerPreview, which is the only ScreenLabels kind with no text string.
 */
package app.profile;

public abstract class TabItems {
    public static final b0.a_2 firstTab;
    public static final b0.a_2 secondTab;
    public static final b0.a_2 thirdTab;
    public static final b0.a_2 fourthTab;
    public static final b0.a_2 fifthTab;

    static {
        app.profile.ScreenLabels screenLabels = app.profile.ScreenLabels.playerPreview;
        firstTab = new b0.a_2(-2048313659, screenLabels, false);
        app.profile.ProfileButtons profileButtons = ProfileButtons.changeCoverButton;
        secondTab = new b0.a_2(249080731, profileButtons, false);
        app.profile.ScreenLabels screenLabels1 = ScreenLabels.displayNameText;
        thirdTab = new b0.a_2(-391043850, screenLabels1, false);
        app.profile.ScreenLabels screenLabels2 = ScreenLabels.aboutText;
        fourthTab = new b0.a_2(-1383624289, screenLabels2, false);
        app.profile.ScreenLabels screenLabels3 = ScreenLabels.countryText;
        fifthTab = new b0.a_2(-431792450, screenLabels3, false);
    }
}
