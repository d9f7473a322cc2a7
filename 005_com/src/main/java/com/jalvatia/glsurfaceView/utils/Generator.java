package com.jalvatia.glsurfaceView.utils;

import java.util.Arrays;
import java.util.Random;

/**
 * Draws the kuai2 wheel's numbers: genNoSame fills the first count slots with distinct numbers
 * from 0 to range - 1, and order sorts those slots ascending.
 */
public class Generator {
    private static final Random RANDOM = new Random();

    public static void genNoSame(int count, int range, int[] out) {
        int[] pool = new int[range];
        for (int i = 0; i < range; i++) {
            pool[i] = i;
        }
        // A partial shuffle: slot i takes one of the numbers not yet taken.
        for (int i = 0; i < count; i++) {
            int j = i + RANDOM.nextInt(range - i);
            int t = pool[i];
            pool[i] = pool[j];
            pool[j] = t;
            out[i] = pool[i];
        }
    }

    public static void order(int count, int[] values) {
        Arrays.sort(values, 0, count);
    }
}
