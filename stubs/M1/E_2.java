// Compile-only stand-in for a minified library class.
package M1;

public class E_2 {
    public E_2(int kind) {}
}
