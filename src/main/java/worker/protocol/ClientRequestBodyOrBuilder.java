package worker.protocol;

/**
 * Interface implemented by ClientRequestBody, declaring nothing beyond what I0_2 declares.
 */
public interface ClientRequestBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
