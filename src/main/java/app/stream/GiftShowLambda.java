/*
 * Holds a gift, an elapsed value and a modifier, and repeats the drawGiftAnimation call with them
 * each time it is invoked with a composer.
 */
package app.stream;

/** Re-runs {@link GiftMessagesKt#drawGiftAnimation} with the captured arguments on recomposition. */
public final class GiftShowLambda implements C6.e_2 {
    public final Gift gift;
    public final float elapsed;
    public final f0.q_2 modifier;

    public GiftShowLambda(Gift gift, float elapsed, f0.q_2 modifier, int $changed) {
        this.gift = gift;
        this.elapsed = elapsed;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        T.p_2 composer = (T.p_2) $composer;
        ((Integer) $changed).intValue();
        // The incoming $changed is unboxed but ignored; the flag passed on is computed from the
        // constant 1.
        int $dirty = T.d_2.Y(1);
        GiftMessagesKt.drawGiftAnimation(this.gift, this.elapsed, this.modifier, composer, $dirty);
        return kotlin.Unit.INSTANCE;
    }
}
