// Compile-only stand-in for a minified library class.
package V1;

public class A_2 {
    public A_2(z_2 builder) {
    }
}
