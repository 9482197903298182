// Compile-only stand-in for a library class that library-internal code names but no file declares.
package descriptors;

public final class DescriptorHolderK {
    public static kotlinx.serialization.descriptors.SerialDescriptor descriptor;
}
