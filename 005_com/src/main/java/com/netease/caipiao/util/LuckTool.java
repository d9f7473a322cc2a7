/*
 * Picks need distinct indices from 0 to sum-1 using a chain of hashes seeded with pid, and returns
 * them in ascending order.
 */
package com.netease.caipiao.util;

public class LuckTool {
    /**
     * Reads at most two lowercase hex digits; for example, "7f" gives 7*16+15 = 127, and null or
     * empty gives 0.
     */
    private static int toValue(String hexString) {
        if (hexString == null || hexString.length() == 0)
            return 0;
        int result = 0;
        int tmp = hexString.charAt(0);
        result = tmp >= '0' && tmp <= '9' ? tmp - '0' : tmp - 'a' + 10;
        if (hexString.length() > 1) {
            tmp = hexString.charAt(1);
            tmp = tmp >= '0' && tmp <= '9' ? tmp - '0' : tmp - 'a' + 10;
            result *= 16;
            result += tmp;
        }
        return result;
    }

    public static int[] rand(String pid, int sum, int need) {
        int[] result = new int[sum];
        for (int i = 0; i < result.length; i++)
            result[i] = 1;
        int num = 0;
        String md5 = pid;
        while (num < need) {
            md5 = Tools.getMD5(md5);
            // Each of the 16 two-character pairs in the 32-character digest maps to slot
            // (v*137+11)%sum; with sum 33, v=1 lands on 148%33 = 16. Slots already taken are
            // skipped, and the last digest is hashed again until need slots are marked, which
            // requires need to be no greater than sum.
            for (int i = 0; i < 32; i += 2) {
                int v = toValue(md5.substring(i, i + 2));
                int sp = (v * 137 + 11) % sum;
                if (result[sp] == 0)
                    continue;
                result[sp] = 0;
                if (++num >= need)
                    break;
            }
        }
        int[] re = new int[need];
        int sp = 0;
        for (int i = 0; i < sum; i++) {
            if (result[i] != 0)
                continue;
            re[sp++] = i;
        }
        return re;
    }
}
