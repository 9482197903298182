// Compile-only stand-in for a library class that library-internal code names but no file declares.
package app.collections;

public abstract class PersistentVectorBaseIterator {
    public int index;
    public int size;

    public PersistentVectorBaseIterator(int index, int size) {
    }

    public boolean hasNext() {
        return false;
    }

    public boolean hasPrevious() {
        return false;
    }

    public abstract Object next();

    public abstract Object previous();
}
