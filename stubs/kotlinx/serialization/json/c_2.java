// Compile-only stand-in for a minified library class.
package kotlinx.serialization.json;

public class c_2 {
}
