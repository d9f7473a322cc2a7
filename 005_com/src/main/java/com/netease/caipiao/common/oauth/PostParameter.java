/*
 * Holds one name/value request parameter. Ordering compares name then value, while equality and
 * hashing also include the file field.
 */
package com.netease.caipiao.common.oauth;

import java.io.File;
import java.io.Serializable;

public class PostParameter implements Serializable, Comparable {
    private File file = null;
    String name;
    String value;

    /**
     * Throws ClassCastException for anything that is not a PostParameter.
     */
    public int compareTo(Object that) {
        return compareByNameAndValue((PostParameter)that);
    }

    public PostParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * name and value must be non-null here, in equals and in ordering.
     */
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + value.hashCode();
        result = 31 * result + (file != null ? file.hashCode() : 0);
        return result;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else if(this == o) {
            return true;
        } else if(!(o instanceof PostParameter)) {
            return false;
        }
        PostParameter that = (PostParameter)o;
        return (file == null ? that.file == null : file.equals(that.file)) && name.equals(that.name) && value.equals(that.value);
    }

    public String toString() {
        return "PostParameter{name=\'" + name + '\'' + ", value=\'" + value + '\'' + ", file=" + file + '}';
    }

    /**
     * Sorts by name, then by value: ("a","z") comes before ("b","a"), and ("a","b") before
     * ("a","c"). The file is ignored, so two parameters that differ only in file compare as 0 yet
     * are not equal.
     */
    public int compareByNameAndValue(PostParameter rhs) {
        int result = name.compareTo(rhs.name);
        if(result == 0) {
            result = value.compareTo(rhs.value);
        }

        return result;
    }
}
