// Compile-only stand-in for a minified library class.
package h3;

public class m_2 {
    public m_2(Object sequences, Object effects, w_2 w, boolean a3, boolean a4) {
    }
}
