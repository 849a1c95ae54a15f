/*
 * Single-method callback that receives an int array of counters and returns a boolean.
 */
package com.selnotor.lungpassport.view;

public interface ColorCollector {
    boolean collectSectionTrackColor(int[] counters);
}
