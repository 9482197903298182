/*
 * Puts one of two composable calls, a gift effect or a video grid, behind a single C6.e_2 invoke.
 * Each constructor fixes the branch and stores its arguments in shared Object fields. invoke casts
 * the fields back for that branch and forwards them, with the composer, to showGiftEffect or
 * showVideoGrid.
 */
package app.stream;

import effects.GiftEffectsKt;

import io.livekit.android.room.Room;
import io.livekit.android.room.track.LocalVideoTrack;

import java.util.List;

public final class GiftEffectLambda implements C6.e_2 {
    // 0: gift effect, 1: video grid
    public final int branch;
    /**
     * Holds the Gift in branch 0 and the LocalVideoTrack in branch 1. extra and context also
     * change type with the branch, so each cast in invoke must match the constructor that ran.
     */
    public final Object target;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Object extra;
    public final Object context;

    public GiftEffectLambda(Gift gift, boolean primaryFlag, boolean secondaryFlag, C6.a_2 action, f0.q_2 modifier, int $changed) {
        this.branch = 0;
        this.target = gift;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.extra = action;
        this.context = modifier;
    }

    /**
     * Fields are filled in a different order than the parameters, but invoke passes them to
     * showVideoGrid as track, list, primaryFlag, room, secondaryFlag.
     */
    public GiftEffectLambda(LocalVideoTrack localVideoTrack, List list, boolean primaryFlag, Room room, boolean secondaryFlag, int i) {
        this.branch = 1;
        this.target = localVideoTrack;
        this.extra = list;
        this.primaryFlag = primaryFlag;
        this.context = room;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (this.branch) {
        case 0: {
            Gift gift = (Gift) this.target;
            C6.a_2 action = (C6.a_2) this.extra;
            f0.q_2 modifier = (f0.q_2) this.context;
            T.p_2 composer = (T.p_2) $composer;
            ((Integer) $changed).intValue();
            int $dirty = T.d_2.Y(1);
            GiftEffectsKt.showGiftEffect(gift, this.primaryFlag, this.secondaryFlag, action, modifier, composer, $dirty);
            break;
        }
        // Any branch value other than 0 lands here, which covers branch 1, the only other value a
        // constructor sets.
        default: {
            LocalVideoTrack localVideoTrack = (LocalVideoTrack) this.target;
            List list = (List) this.extra;
            Room room = (Room) this.context;
            T.p_2 composer2 = (T.p_2) $composer;
            ((Integer) $changed).intValue();
            int $dirty2 = T.d_2.Y(1);
            StreamScreensKt.showVideoGrid(localVideoTrack, list, this.primaryFlag, room, this.secondaryFlag, composer2, $dirty2);
        }}
        return kotlin.Unit.INSTANCE;
    }
}
