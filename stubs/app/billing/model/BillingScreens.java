// Compile-only stand-in for a lowered helper class that lowered code names but no file declares.
package app.billing.model;

public class BillingScreens {
    public static void billingOption(Object... args) {}
    public static void userBillingContent(Object... args) {}
    public static void billingLabel(Object... args) {}
}
