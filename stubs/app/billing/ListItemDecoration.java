// Compile-only stand-in for a library class that the merged comparator app/billing/ProductComparator.kt names.
package app.billing;

public class ListItemDecoration {
    public Object view;
    public boolean pinned;
    public int rank;
    public int index;
}
