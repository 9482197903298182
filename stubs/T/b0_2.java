// Compile-only stand-in for a minified library class.
package T;

public class b0_2 {
    public int h() {
        return 0;
    }
    public void i(int value) {}
}
