// Compile-only stand-in for a minified library class.
package A5;

public final class x_2 {
    public String m;
    public Integer n;
    public com.google.android.datatransport.runtime.EncodedPayload o;
    public long p;
    public long q;
    public java.util.Map r;
}
