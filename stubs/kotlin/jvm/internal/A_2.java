// Compile-only stand-in for a minified library class.
package kotlin.jvm.internal;

public class A_2 {
}
