// Compile-only stand-in for an app part that only lowered code names (the report form's button content).
package reporting;

public final class ReportingComposables {
    public static Object buttonContent;
}
