package worker.protocol;

/**
 * Interface implemented by JobResultBody, declaring nothing beyond what I0_2 declares.
 */
public interface JobResultBodyOrBuilder
    extends com.google.protobuf.I0_2 {
}
