// Compile-only stand-in for a minified library class.
package V1;

public class C_2 {
    public static final C_2 a = new C_2();
}
