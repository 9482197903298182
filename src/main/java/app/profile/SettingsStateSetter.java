/*
 * A no-argument callback that writes a fixed value, chosen by kind, into one state holder. Kinds
 * 0, 5 to 8 and 24 write null. Kinds 1 and 3 write "Fans", and kind 2 writes "Following". Kinds 11
 * to 20 each write one SettingsPage. Kinds 4, 21, 22 and 25 write true, while 9, 10, 23 and every
 * kind from 26 up write false. setValue receives each value with no type check here, so the caller
 * must pair a kind with a holder that accepts that value.
 */
package app.profile;

import settings.SettingsPage;

public final class SettingsStateSetter implements C6.a_2 {
    /**
     * Any kind above 28, or a negative one, reaches the default branch and writes false instead of
     * throwing.
     */
    public final int kind;
    public final T.X_2 state;

    public SettingsStateSetter(T.X_2 mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final java.lang.Object invoke() {
        int currentKind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        T.X_2 state = this.state;
        switch (currentKind) {
            case 0:
                // Writing null here, as kinds 5 to 8 and 24 also do, replaces whatever the holder
                // held, whether that was a string, a page or a flag.
                state.setValue(null);
                break;
            case 1:
                // Kinds 1 and 3 store the same "Fans" string, so a caller using either one gets
                // the same result.
                state.setValue("Fans");
                break;
            case 2:
                state.setValue("Following");
                break;
            case 3:
                state.setValue("Fans");
                break;
            case 4:
                state.setValue(Boolean.TRUE);
                break;
            case 5:
                state.setValue(null);
                break;
            case 6:
                state.setValue(null);
                break;
            case 7:
                state.setValue(null);
                break;
            case 8:
                state.setValue(null);
                break;
            case 9:
                Boolean value_1 = Boolean.FALSE;
                state.setValue(value_1);
                break;
            case 10:
                Boolean value_2 = Boolean.FALSE;
                state.setValue(value_2);
                break;
            case 11:
                // Kinds 11 to 20 map in order to ten SettingsPage constants; for example, kind 13
                // stores SettingsPage.Payouts. Inserting a page here would shift every later kind
                // number.
                SettingsPage page1 = SettingsPage.PrivacySecurity;
                state.setValue(page1);
                break;
            case 12:
                SettingsPage page2 = SettingsPage.Notifications;
                state.setValue(page2);
                break;
            case 13:
                SettingsPage page3 = SettingsPage.Payouts;
                state.setValue(page3);
                break;
            case 14:
                SettingsPage page4 = SettingsPage.BlockedUsers;
                state.setValue(page4);
                break;
            case 15:
                SettingsPage page5 = SettingsPage.ContentFilters;
                state.setValue(page5);
                break;
            case 16:
                SettingsPage page6 = SettingsPage.Moderation;
                state.setValue(page6);
                break;
            case 17:
                SettingsPage page7 = SettingsPage.StreamQuality;
                state.setValue(page7);
                break;
            case 18:
                SettingsPage page8 = SettingsPage.ObsKey;
                state.setValue(page8);
                break;
            case 19:
                SettingsPage page9 = SettingsPage.TermsOfUse;
                state.setValue(page9);
                break;
            case 20:
                SettingsPage page10 = SettingsPage.PrivacyPolicy;
                state.setValue(page10);
                break;
            case 21:
                // Kinds 21, 22 and 25 store true, unlike kinds 23 and 26 to 28, which store false.
                Boolean value_3 = Boolean.TRUE;
                state.setValue(value_3);
                break;
            case 22:
                Boolean value_4 = Boolean.TRUE;
                state.setValue(value_4);
                break;
            case 23:
                Boolean value_5 = Boolean.FALSE;
                state.setValue(value_5);
                break;
            case 24:
                state.setValue(null);
                break;
            case 25:
                Boolean value_6 = Boolean.TRUE;
                state.setValue(value_6);
                break;
            case 26:
                Boolean value_7 = Boolean.FALSE;
                state.setValue(value_7);
                break;
            case 27:
                Boolean value_8 = Boolean.FALSE;
                state.setValue(value_8);
                break;
            case 28:
                Boolean value_9 = Boolean.FALSE;
                state.setValue(value_9);
                break;
            default:
                Boolean value_10 = Boolean.FALSE;
                state.setValue(value_10);
                break;
        }
        return unit;
    }
}
