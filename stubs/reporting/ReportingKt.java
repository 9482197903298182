// Compile-only stand-in for an app part that only lowered code names (the report form's submitting check).
package reporting;

public final class ReportingKt {
    public static boolean isSubmitting(Object state) { return false; }
}
