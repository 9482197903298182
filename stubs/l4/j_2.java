// Compile-only stand-in for a minified library class.
package l4;

public class j_2 {
    public java.util.concurrent.Executor a;
}
