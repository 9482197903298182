// Compile-only stand-in for a library class that the merged comparator app/billing/ProductComparator.kt names.
package app.billing;

public class SortableItem {
    public Comparable<Object> sortKey;
}
