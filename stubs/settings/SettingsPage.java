// Compile-only stand-in for an app part that only lowered code names (app/profile/SettingsStateSetter.java); the settings screen's pages are app.settings.SettingsPage.
package settings;

public enum SettingsPage {
    PrivacySecurity, Notifications, BlockedUsers, ContentFilters, Moderation, StreamQuality, ObsKey, Payouts, TermsOfUse, PrivacyPolicy
}
