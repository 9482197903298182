// Compile-only stand-in for a library class that library-internal code names but no file declares.
package request;

public class SizeRequest {
}
