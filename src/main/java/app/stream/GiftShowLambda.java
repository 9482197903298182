package app.stream;

/** Re-runs {@link GiftMessagesKt#drawGiftAnimation} with the captured arguments on recomposition. */
public final class GiftShowLambda implements C6.e_2 {
    public final Gift gift;
    public final float size;
    public final f0.q_2 pose;

    /**
     * $changed is accepted but not stored; invoke ignores whatever value arrives at call time as
     * well.
     */
    public GiftShowLambda(Gift gift, float size, f0.q_2 modifier, int $changed) {
        this.gift = gift;
        this.size = size;
        this.pose = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        T.p_2 composer = (T.p_2) $composer;
        ((Integer) $changed).intValue();
        // The incoming $changed is unboxed and thrown away, so every redraw passes the same value
        // computed from 1.
        int $dirty = T.d_2.Y(1);
        GiftMessagesKt.drawGiftAnimation(this.gift, this.size, this.pose, composer, $dirty);
        return p6.D_2.a;
    }
}
