/*
 * Orders string rows by the float parsed from column 1, highest first.
 */
package com.mivonia.battery.indicator;

import java.util.Comparator;

final class FloatStringArrayComparator implements Comparator<String[]> {
  final LocalActivities activity;

  FloatStringArrayComparator(LocalActivities activity) {
    this.activity = activity;
  }

  // Sorts by the second column, highest value first
  @Override
  public final int compare(String[] object1, String[] object2) {
    float percent1 = Float.valueOf(object1[1]);
    float percent2 = Float.valueOf(object2[1]);
    // Negating compareTo reverses the order, so a row with "5.0" sorts before one with "2.5".
    return -(Float.valueOf(percent1).compareTo(percent2));
  }
}
