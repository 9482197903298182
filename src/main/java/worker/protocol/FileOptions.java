package worker.protocol;

/**
 * Final U_2 subclass whose one constructor delegates the a0_2 message to super.
 */
public final class FileOptions extends com.google.protobuf.U_2
    implements com.google.protobuf.I0_2 {
    public FileOptions(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
