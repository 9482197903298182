package worker.protocol;

/**
 * Interface implemented by RegisterBody, adding nothing to what I0_2 declares.
 */
public interface RegisterBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
