package story;

import T.a0_2;
import T.b0_2;

import kotlin.jvm.functions.Function0;

public final class FractionSupplier implements Function0<Object> {
    public final b0_2 currentPage;

    public final a0_2 progress;
    public final int index;

    public FractionSupplier(int index, b0_2 currentPage, a0_2 progress) {
        this.index = index;
        this.currentPage = currentPage;
        this.progress = progress;
    }

    /**
     * Returns 1 for indexes before the current page and progress's value at the current
     * page. Later indexes get 0. For example, index 1 with current page 3 gives 1.0.
     */
    @Override
    public final Object invoke() {
        b0_2 currentPage = this.currentPage;
        int cur = currentPage.h();
        int idx = this.index;
        if (idx < cur) {
            return Float.valueOf(1.0f);
        }
        if (idx == currentPage.h()) {
            return Float.valueOf(this.progress.h());
        }
        return Float.valueOf(0.0f);
    }
}
