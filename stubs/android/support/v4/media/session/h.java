// Compile-only stand-in for a minified app part that only app/feed/ProfileTabs.kt names (a tab host nothing starts).
package android.support.v4.media.session;

public final class h {
    public h(Object viewModel, Object onSelect) {}
}
