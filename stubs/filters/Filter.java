// Compile-only stand-in for an app part that only lowered code names (no file declares it).
package filters;

public class Filter {
}
