package worker.protocol;

/**
 * Interface implemented by ClientScopeBody that adds no members to I0_2.
 */
public interface ClientScopeBodyOrBuilder
    extends com.google.protobuf.I0_2 {

}
