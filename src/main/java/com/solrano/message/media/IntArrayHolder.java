/*
 * Holds one shared, mutable static int array, null until assigned.
 */
package com.solrano.message.media;

public class IntArrayHolder {
    public static int[] values;
}
