// Compile-only stand-in for a minified library class.
package n4;

public interface b_2 {
    Object i();
}
