package worker.protocol;

/**
 * Interface implemented by ClientLabelBody, declaring no members beyond those of I0_2.
 */
public interface ClientLabelBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
