package worker.protocol;

/**
 * Final U_2 subclass implementing PresetOptionsOrBuilder, built only by forwarding an a0_2.
 */
public final class PresetOptions extends com.google.protobuf.U_2
    implements PresetOptionsOrBuilder {
    public PresetOptions(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
