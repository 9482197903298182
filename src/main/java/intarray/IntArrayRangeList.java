/*
 * Presents the slice values[start, end) of a shared int array as a fixed-size List of Integer. get
 * and set read and write the backing array directly, so a set is seen by every list over that
 * array. subList returns another view over the same array with its bounds shifted by start.
 */
package intarray;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import y3.s_2;

public final class IntArrayRangeList extends AbstractList<Integer>
    implements RandomAccess, Serializable {
  public final int[] values;
  public final int start;
  public final int end;

  public int size() {
    // The range is half-open: start 2 and end 5 give size 3, covering values[2], values[3] and
    // values[4].
    return end - start;
  }

  public IntArrayRangeList(int start, int end, int[] values) {
    this.values = values;
    this.start = start;
    this.end = end;
  }

  public Integer get(int index) {
    s_2.h(index, size());
    return values[start + index];
  }

  public Integer set(int index, Integer element) {
    s_2.h(index, size());
    int position = start + index;
    int oldValue = values[position];
    // A null element is rejected before the write, so a failed set leaves the array unchanged.
    Objects.requireNonNull(element);
    values[position] = element;
    return oldValue;
  }

  public boolean isEmpty() {
    return false;
  }

  public int indexOf(Object target) {
    if (target instanceof Integer) {
      int i = s_2.C(values, (Integer) target, start, end);
      if (i >= 0) {
        return i - start;
      }
    }
    return -1;
  }

  public int lastIndexOf(Object target) {
    if (target instanceof Integer) {
      int value = (Integer) target;
      for (int i = end - 1; i >= start; i--) {
        if (values[i] == value) {
          // Scanning from end-1 down to start makes the first match the last occurrence.
          // Subtracting start turns the array position into a list index: position 4 with start 2
          // gives 1.
          return i - start;
        }
      }
      return -1;
    }
    return -1;
  }

  public boolean contains(Object target) {
    if (target instanceof Integer) {
      return s_2.C(values, (Integer) target, start, end) != -1;
    }
    return false;
  }

  public List<Integer> subList(int fromIndex, int toIndex) {
    s_2.l(fromIndex, toIndex, size());
    if (fromIndex == toIndex) {
      return Collections.emptyList();
    }
    // Offsets are added to start so the view addresses the same array. With start 2, subList(1, 3)
    // covers values[3] and values[4].
    return new IntArrayRangeList(start + fromIndex, start + toIndex, values);
  }

  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof IntArrayRangeList) {
      IntArrayRangeList that = (IntArrayRangeList) object;
      int size = this.size();
      if (that.size() != size) {
        return false;
      }
      for (int i = 0; i < size; i++) {
        // Each side is offset by its own start, so views over different ranges or different arrays
        // compare by content.
        if (this.values[this.start + i] != that.values[that.start + i]) {
          return false;
        }
      }
      return true;
    }
    return super.equals(object);
  }

  public int hashCode() {
    int hash = 1;
    // This is the same 31-based formula List.hashCode uses, and Integer hashes equal their values,
    // so it agrees with other lists of the same elements.
    for (int i = start; i < end; i++) {
      hash *= 31;
      hash += values[i];
    }
    return hash;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder(size() * 5);
    builder.append('[').append(values[start]);
    for (int i = start + 1; i < end; i++) {
      builder.append(", ").append(values[i]);
    }
    return builder.append(']').toString();
  }
}
