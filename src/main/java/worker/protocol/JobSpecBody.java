package worker.protocol;

/**
 * Final U_2 subclass implementing JobSpecBodyOrBuilder; its constructor just forwards the a0_2
 * message.
 */
public final class JobSpecBody extends com.google.protobuf.U_2
    implements JobSpecBodyOrBuilder {

    public JobSpecBody(com.google.protobuf.a0_2 message) {
        super(message);
    }
}
