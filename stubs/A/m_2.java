// Compile-only stand-in for a minified library class.
package A;

public class m_2 {
    public static void N(Object... args) {}
    public void O(Object... args) {}
}
