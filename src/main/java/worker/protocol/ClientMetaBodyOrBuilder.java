package worker.protocol;

/**
 * Interface implemented by ClientMetaBody that adds nothing beyond I0_2's declarations.
 */
public interface ClientMetaBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
