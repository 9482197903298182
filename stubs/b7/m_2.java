// Compile-only stand-in for a minified library class.
package b7;

public class m_2 {
}
