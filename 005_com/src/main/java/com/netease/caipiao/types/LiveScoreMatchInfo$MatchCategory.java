/*
 * Lists three match categories as bare constants that carry no data.
 */
package com.netease.caipiao.types;

public enum LiveScoreMatchInfo$MatchCategory {
    JCZQ,DCSPF, SFC;
}
