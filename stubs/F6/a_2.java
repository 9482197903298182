// Compile-only stand-in for a minified library class.
package F6;

public abstract class a_2 {
    public abstract java.util.Random a();
}
