// Compile-only stand-in for a minified library class (the Compose runtime's Composer).
package T;

public abstract class p_2 implements androidx.compose.runtime.Composer {
    public boolean B() {
        return false;
    }

    public void P() {
    }
}
