package worker.protocol;

/**
 * Interface implemented by RoomSettings that declares no members beyond I0_2.
 */
public interface RoomSettingsOrBuilder
    extends com.google.protobuf.I0_2 {

}
