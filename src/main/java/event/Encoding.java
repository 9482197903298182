/*
 * Wraps one non-null text encoding name as a value object whose equality, hash and text form all
 * come from that name alone.
 */
package event;

import strings.StringBuilders;

/**
 * Кодировка текста
 */
public final class Encoding {

  public final String name;

  public Encoding(String name) {
    // Rejecting null here is what lets equals, hashCode and toString use name without null checks.
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding) || ((Encoding) o).name.equals(name) == false) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return name.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Encoding{name=\"");
    return StringBuilders.appendAndBuild(name, "\"}", builder);
  }
}
