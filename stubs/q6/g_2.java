// Compile-only stand-in for a minified library class.
package q6;

public class g_2<K, V> {
}
