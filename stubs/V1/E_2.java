// Compile-only stand-in for a minified library class.
package V1;

public class E_2 {
    public E_2(String id, y_2 clipping, B_2 local, A_2 live, H_2 metadata, C_2 request) {
    }
}
