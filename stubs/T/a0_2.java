// Compile-only stand-in for a minified library class.
package T;

public class a0_2 {
    public float h() {
        return 0f;
    }
}
