/*
 * Creates K_2 transports that share one TransportContext and TransportRuntime, but only for
 * encodings in the set given at construction.
 */
package app.metrics.encoding;

import A5.K_2;
import event.c_2;
import event.e_2;
import event.f_2;

import java.util.Set;

public final class TransportFactoryImpl implements f_2 {
    public final Set supportedEncodings;
    public final TransportContext transportContext;
    public final TransportRuntime transportRuntime;

    public TransportFactoryImpl(Set supportedEncodings, TransportContext transportContext, TransportRuntime transportRuntime) {
        this.supportedEncodings = supportedEncodings;
        this.transportContext = transportContext;
        this.transportRuntime = transportRuntime;
    }

    public final K_2 a(String name, c_2 encoding, e_2 transformer) {
        // Membership uses the set's own contains, so an encoding must compare equal to an entry.
        if (this.supportedEncodings.contains(encoding)) {
            return new K_2(this.transportContext, name, encoding, transformer, this.transportRuntime);
        }
        // The message lists every supported encoding so the caller can see what would have been
        // accepted.
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.supportedEncodings));
    }
}
