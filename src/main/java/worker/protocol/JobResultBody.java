package worker.protocol;

/**
 * Final U_2 subclass implementing JobResultBodyOrBuilder, built only by forwarding an a0_2.
 */
public final class JobResultBody extends com.google.protobuf.U_2
    implements JobResultBodyOrBuilder {
    public JobResultBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
