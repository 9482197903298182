/*
 * Holds the providers for a runtime's parts; TransportRuntime keeps one holder and fetches the
 * runtime from runtimeProvider.
 */
package app.metrics.encoding;

import java.io.Closeable;

public final class ComponentHolder implements Closeable {
    public o6.a_2 contextProvider;
    public h4.c_2 databaseHelper;
    public o6.a_2 executorProvider;
    public C5.c_2 schemaManager;
    public o6.a_2 storeProvider;
    public o6.a_2 runtimeProvider;

    /**
     * Closing fetches the store from storeProvider and closes it; no other field is touched.
     */
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ((m4.h_2) ((m4.d_2) this.storeProvider.get())).close();
    }
}
