// Compile-only stand-in for a minified library class, used only by library-internal code (worker/protocol).
package com.google.protobuf;

public interface I0_2 {
}
