// Compile-only stand-in for a minified library class.
package T;

public class p_2 {
    public boolean B() {
        return false;
    }

    public void P() {
    }
}
