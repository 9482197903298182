// Compile-only stand-in for a minified library class, used only by library-internal code (worker/protocol).
package com.google.protobuf;

public final class B0 {
    public B0(K1_2 keyType, Object key, K1_2 valueType, Object value) {
    }
}
