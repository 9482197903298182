package worker.protocol;

/**
 * Interface implemented by ClientEventBody that declares nothing beyond I0_2's members.
 */
public interface ClientEventBodyOrBuilder
    extends com.google.protobuf.I0_2 {
}
