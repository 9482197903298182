package app.billing

import com.android.billingclient.api.ProductDetails

/** Comparator whose ordering is selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class ProductComparator(val kind: Int) : java.util.Comparator<Any> {
    /**
     * kind fixes which type both arguments are cast to; passing another type throws
     * ClassCastException.
     */
    override fun compare(a: Any, b: Any): Int { return when (kind) {
        0 -> {
            // By the catalog coin amount of the product; unknown products sort last.
            val pa = (a as ProductDetails).let { ProductCatalog.find(it.productId)?.coins }
                ?: Int.MAX_VALUE
            // Int.MAX_VALUE keeps unknown products last: 100 coins against an unknown product
            // compares as -1.
            val pb = (b as ProductDetails).let { ProductCatalog.find(it.productId)?.coins }
                ?: Int.MAX_VALUE
            pa.compareTo(pb)
        }
        1 -> {
            // Map entries by their keys.
            (a as Map.Entry<Any?, *>).key.let { ak ->
                (b as Map.Entry<Any?, *>).key.let { bk ->
                    (ak as Comparable<Any>).compareTo(bk as Comparable<Any>)
                }
            }
        }
        2 -> {
            val aa = a as ListItemDecoration
            val bb = b as ListItemDecoration
            // Items without a view sort last.
            val aV = aa.view == null
            val bV = bb.view == null
            if (aV xor bV) {
                // Only a lacks a view, so it goes after b; otherwise the code falls through to -1.
                if (aV) return 1
            } else if (aa.pinned == bb.pinned) {
                // Higher rank first, then lower index.
                val byRank = bb.rank - aa.rank
                // Example: rank 5 against rank 3 gives 3 - 5 = -2, so the rank-5 item comes first.
                if (byRank != 0) return byRank
                // Example: index 2 against index 7 gives -5, so index 2 comes first.
                return aa.index - bb.index
            } else if (!aa.pinned) {
                // Pinned items sort before unpinned ones.
                return 1
            }
            -1
        }
        else -> compareValues((a as SortableItem).sortKey, (b as SortableItem).sortKey)
    } }
}
