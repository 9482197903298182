/*
 * Compose callback with three modes fixed by the constructor: the LocalVideoTrack one sets 0 and
 * draws EventScreens.VideoGrid, the s0.f_2 one sets 1 and draws showTabButton, and the
 * Object-and-Room one sets 2 and draws showParticipantTrack. Untyped shared fields hold different
 * values per mode and invoke casts them back.
 */
package app.cylara;

import T.d_2;
import T.p_2;
import io.livekit.android.room.Room;
import io.livekit.android.room.track.LocalVideoTrack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.stream.StreamScreensKt;

import java.util.List;

public final class SendGiftLambda implements Function2 {

    public final int mode;

    public final Object track;

    public final Object list;

    public final boolean verified;

    public final Object room;

    public final int index;

    /**
     * Mode 0 keeps the participant list in list and isSpeaking in verified.
     */
    public SendGiftLambda(LocalVideoTrack track, List participants, boolean isSpeaking, Room room, int i) {
        this.mode = 0;
        this.track = track;
        this.list = participants;
        this.verified = isSpeaking;
        this.room = room;
        this.index = i;
    }

    public SendGiftLambda(Object track, Room room, boolean reported, f0.q_2 list, int i) {
        this.mode = 2;
        this.track = track;
        this.room = room;
        this.verified = reported;
        this.list = list;
        this.index = i;
    }

    /**
     * Mode 1 keeps the String in list and the Function0 in room, so room holds a Room only in
     * modes 0 and 2.
     */
    public SendGiftLambda(s0.f_2 track, boolean sending, String list, Function0 room, int i) {
        this.mode = 1;
        this.track = track;
        this.verified = sending;
        this.list = list;
        this.room = room;
        this.index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        // The second argument is unboxed but its value is not used.
        p_2 f = (p_2) p1;
        ((Integer) p2).intValue();
        switch (mode) {
            case 0:
                LocalVideoTrack track = (LocalVideoTrack) this.track;
                List list = (List) this.list;
                Room room = (Room) this.room;
                // Example: index 4 becomes 5 before d_2.Y, and an odd index stays as it is; every
                // branch adjusts it this way.
                int changedInstance = d_2.Y(this.index | 1);
                EventScreens.VideoGrid(track, list, this.verified, room, f, changedInstance);
                return Unit.INSTANCE;
            case 1:
                s0.f_2 track2 = (s0.f_2) this.track;
                String slot = (String) this.list;
                Function0 listener = (Function0) this.room;
                int changedInstance2 = d_2.Y(this.index | 1);
                // showTabButton takes the adjusted value first, then listener, composer, slot,
                // track and the boolean.
                StreamScreensKt.showTabButton(changedInstance2, listener, f, slot, track2, this.verified);
                return Unit.INSTANCE;
            default:
                Room action = (Room) this.room;
                f0.q_2 active = (f0.q_2) this.list;
                int changedInstance3 = d_2.Y(this.index | 1);
                StreamScreensKt.showParticipantTrack(this.track, action, this.verified, active, f, changedInstance3);
                return Unit.INSTANCE;
        }
    }
}
