// Compile-only stand-in for a library interface that the protocol classes name but no file declares.
package worker.protocol;

public interface ClientStreamBodyOrBuilder extends com.google.protobuf.I0_2 {
}
