/*
 * Models a pair of ints, match and join, parsed from strings such as "3_4", plus a checked flag;
 * equality, hashing and ordering use only the two ints.
 */
package com.netease.caipiao.jjc.types;

import com.netease.caipiao.common.util.StringUtils;

public class Clearance implements Comparable<Clearance> {
    private boolean checked;
    private int match;
    private int join;

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns null for a string StringUtils.isEmpty flags or one without an underscore, which is
     * why "1" is special-cased to 1 and 1 first. "3_4" gives match 3 and join 4, extra parts are
     * ignored, and non-numeric parts throw NumberFormatException from Integer.parseInt.
     */
    public static Clearance parse(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            if (s.equals("1")) {
                Clearance clearance = new Clearance();
                clearance.setMatch(1);
                clearance.setJoin(1);
                return clearance;
            }

            String[] c = s.split("\\_");
            if (c.length > 1) {
                Clearance clearance = new Clearance();
                clearance.setMatch(Integer.parseInt(c[0]));
                clearance.setJoin(Integer.parseInt(c[1]));
                return clearance;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        Clearance c = (Clearance) o;
        return match == c.getMatch() && join == c.getJoin();
    }

    @Override
    public int hashCode() {
        // Mixes match, then join, just as equals compares them; for 3_4 it gives (17*31+3)*31+4 =
        // 16434.
        int hash = 17;
        hash = hash * 31 + match;
        return hash * 31 + join;
    }

    /**
     * Orders by match, then by join, so 2_3 sorts before 3_1.
     */
    public int compareTo(Clearance other) {
        return match != other.match ? match - other.match : join - other.join;
    }
}
