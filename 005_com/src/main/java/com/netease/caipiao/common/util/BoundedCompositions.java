/*
 * Enumerates every array whose entries sum to target, with entry k ranging from 0 to upper[k], by
 * fixing one position at a time and recursing on the rest.
 */
package com.netease.caipiao.common.util;

import java.util.ArrayList;

public class BoundedCompositions {
    /**
     * Returns null when upper is null or index is past its end; a negative target gives an empty
     * list. Each result array is allocated at the last position and filled in on the way back up.
     */
    private static ArrayList<int[]> enumerateCompositions(int[] upper,
            int index, int target) {
        if (upper == null || upper.length <= index) {
            return null;
        }

        ArrayList<int[]> res = new ArrayList<int[]>();
        for (int i = 0; i <= upper[index] && i <= target; i++) {
            // The last position takes only the exact remainder; for example, upper {1,2} with
            // target 2 yields {0,2} and {1,1}.
            if ((upper.length - 1) == index && i == target) {
                int[] c = new int[upper.length];
                c[index] = i;
                res.add(c);
            } else if (upper.length - 1 != index) {
                ArrayList<int[]> temp = BoundedCompositions.enumerateCompositions(upper, index + 1,
                        target - i);
                if (temp != null && temp.size() > 0) {
                    for (int[] t : temp) {
                        t[index] = i;
                        res.add(t);
                    }
                }
            }
        }

        return res;
    }

    public static ArrayList<int[]> enumerateCompositions(int[] upper, int target) {
        return BoundedCompositions.enumerateCompositions(upper, 0, target);
    }
}
