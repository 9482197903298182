/*
 * Holds an int array and its length and gives them value semantics. Equality compares lengths,
 * then elements in order. hashCode folds the elements with factor 31, and toString prints them
 * bracketed and comma-separated.
 */
package intarray;

import java.io.Serializable;

import y3.s_2;

public final class ImmutableIntArray implements Serializable {
  public static final int ZERO;

  static {
    ZERO = 0;
    // The empty instance is created but not kept.
    new ImmutableIntArray(new int[0]);
  }

  // Instance fields

  public final int[] values;

  public final int size;

  // Constructor

  public ImmutableIntArray(int[] values) {
    // size is fixed from the array length at construction, and the array reference is stored as
    // given. Later writes by the caller into that array therefore show up in equals, hashCode and
    // toString.
    this.size = values.length;
    this.values = values;
  }

  // Comparison and hashing

  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ImmutableIntArray) {
      ImmutableIntArray that = (ImmutableIntArray) object;
      if (this.size != that.size) {
        return false;
      }
      for (int i = 0; i < size; i++) {
        s_2.h(i, size);
        int value = this.values[i];
        s_2.h(i, that.size);
        if (value != that.values[i]) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public int hashCode() {
    int hash = 1;
    for (int i = 0; i < size; i++) {
      // For values {1, 2}: 1*31+1 = 32, then 32*31+2 = 994. Overflow wraps silently, as int
      // arithmetic does.
      hash *= 31;
      hash += values[i];
    }
    return hash;
  }

  public String toString() {
    if (size == 0) {
      return "[]";
    }
    StringBuilder builder = new StringBuilder(size * 5);
    builder.append('[').append(values[0]);
    for (int i = 1; i < size; i++) {
      builder.append(", ").append(values[i]);
    }
    return builder.append(']').toString();
  }
}
