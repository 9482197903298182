// Compile-only stand-in for a minified library member that library-internal code calls on SerialDescriptor.
package json

import kotlinx.serialization.descriptors.SerialDescriptor

fun SerialDescriptor.h(): Boolean = throw UnsupportedOperationException()
