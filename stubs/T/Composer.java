// Compile-only stand-in for a minified library class.
package T;

public class Composer {
    public boolean getSkipping() {
        return false;
    }

    public void skipToGroupEnd() {
    }
}
