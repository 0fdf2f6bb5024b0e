/*
 * Value key made of two required classes and an optional third, with equals and hashCode computed
 * over all three. The no-argument constructor plus init lets an instance be refilled, which
 * changes its hash. A key must therefore not be changed while it is stored in a hash-based
 * collection.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {

  public MultiClassKey() {
  }

  /**
   * Constructor for a MultiClassKey.
   */
  public MultiClassKey(Class<?> first, Class<?> second, Class<?> three) {
    init(first, second, three);
  }

  /**
   * Initialize a newly created MultiClassKey object.
   */
  public void init(Class<?> first, Class<?> second, Class<?> three) {
    this.first = first;
    this.second = second;
    this.third = three;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || MultiClassKey.class != o.getClass()) {
      return false;
    }

    MultiClassKey that = (MultiClassKey) o;

    // first and second must be non-null here or equals throws; only third may be null.
    if (!first.equals(that.first)) {
      return false;
    } else if (!second.equals(that.second)) {
      return false;
    } else if (!Util.bothNullOrEqual(third, that.third)) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = first.hashCode();
    result = 31 * result + second.hashCode();
    // A null third adds 0, matching bothNullOrEqual treating two nulls as equal.
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{"
      + "first=" + first
      + ", second=" + second
      + '}';
  }

  public Class<?> first;
  public Class<?> second;

  public Class<?> third;
}
