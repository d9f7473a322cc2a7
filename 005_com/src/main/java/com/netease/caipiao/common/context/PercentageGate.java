/*
 * Decides whether this install falls within a server-given percentage. The bucket key is hashed
 * once with CRC32 into a bucket from 0 to 99, which is then compared with the target.
 */
package com.netease.caipiao.common.context;

import android.text.TextUtils;

import java.util.zip.CRC32;

public class PercentageGate {

    /**
     * -1 means not yet computed. Once set, the bucket is reused for the life of the process.
     */
    private static long bucketValue = -1;

    static boolean inBucket(String value) {
        long target;
        try {
            target = Long.valueOf(value);
        } catch (NumberFormatException e) {
            return false;
        }
        String bucketKey = AppState.getInstance().getSettingsCache().getBucketKey();
        if (!TextUtils.isEmpty(bucketKey)) {
            if (bucketValue < 0) {
                CRC32 crc = new CRC32();
                crc.update(bucketKey.getBytes());
                // E.g. a bucket of 37 passes a target of "40" but fails "30".
                bucketValue = Math.abs(crc.getValue() % 100);
            }
            return bucketValue <= target;
        }
        // Without a bucket key every install passes.
        return true;
    }

}
