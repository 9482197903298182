// Compile-only stand-in for a minified library class, used only by library-internal code (worker/protocol).
package com.google.protobuf;

public class U_2 {
    public U_2(a0_2 message) {
    }
}
