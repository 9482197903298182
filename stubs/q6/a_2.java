// Compile-only stand-in for a minified library class.
package q6;

public class a_2<E> {
}
