// Compile-only stand-in for an app part that only lowered code names (live video effects and their copy).
package app.stream;

public final class LiveVideoEffects {
    public static LiveVideoEffects copy(LiveVideoEffects effects, LiveVideoFilter filter, float beauty, boolean a, boolean b, boolean c, int defaults) {
        return effects;
    }
}
