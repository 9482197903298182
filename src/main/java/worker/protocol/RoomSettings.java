package worker.protocol;

/**
 * Final U_2 subclass implementing RoomSettingsOrBuilder, constructed only by forwarding an a0_2.
 */
public final class RoomSettings extends com.google.protobuf.U_2
    implements RoomSettingsOrBuilder {

    public RoomSettings(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
