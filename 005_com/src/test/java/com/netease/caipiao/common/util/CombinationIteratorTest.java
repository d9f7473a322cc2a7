package com.netease.caipiao.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The subsets that the bet items and bonus calculators walk: every k of n indices once, ascending,
 * in lexicographic order.
 */
public class CombinationIteratorTest {

    private static List<String> subsets(int k, int n) {
        List<String> out = new ArrayList<String>();
        for (int[] subset : new CombinationIterator(k, n)) {
            out.add(Arrays.toString(subset));
        }
        return out;
    }

    @Test
    public void enumeratesEachSubsetOnceInOrder() {
        assertEquals(Arrays.asList("[0, 1, 2]", "[0, 1, 3]", "[0, 1, 4]", "[0, 2, 3]", "[0, 2, 4]",
                "[0, 3, 4]", "[1, 2, 3]", "[1, 2, 4]", "[1, 3, 4]", "[2, 3, 4]"), subsets(3, 5));
        assertEquals(Arrays.asList("[0]", "[1]", "[2]"), subsets(1, 3));
        assertEquals(Arrays.asList("[0, 1, 2, 3]"), subsets(4, 4));
        assertEquals(0, subsets(0, 4).size());
        assertEquals(2002, subsets(9, 14).size()); // C(14, 9)
    }
}
