/*
 * Raw comparator that orders Integers ascending; it casts both arguments, so null or non-Integer
 * elements throw.
 */
package plugin.caculateprize;

import java.util.Comparator;

final class IntegerComparator implements Comparator {

  public int compareIntegers(Integer int1, Integer int2) {
    return (int1.intValue() < int2.intValue()) ? -1 : (int1.equals(int2)) ? 0 : 1;
  }

  @Override
  public int compare(Object o1, Object o2) {
    return compareIntegers((Integer) o1, (Integer) o2);
  }
}
