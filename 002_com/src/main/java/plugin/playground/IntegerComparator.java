/*
 * Raw comparator ordering Integers ascending by value, used to sort random picks.
 */
package plugin.playground;

import java.util.Comparator;

final class IntegerComparator implements Comparator {
  @Override
  public int compare(Object object1, Object object2) {
    // Non-Integer arguments throw ClassCastException, and nulls throw on unboxing.
    return compareIntegers((Integer) object1, (Integer) object2);
  }

  public int compareIntegers(Integer integer1, Integer integer2) {
    if (integer1.intValue() < integer2.intValue()) {
      return -1;
    } else if (integer1.equals(integer2)) {
      return 0;
    } else {
      return 1;
    }
  }

}
