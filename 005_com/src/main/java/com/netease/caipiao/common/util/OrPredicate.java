/*
 * Combines two predicates so a value passes when either accepts it; second runs only when first
 * rejects.
 */
package com.netease.caipiao.common.util;

class OrPredicate<T> extends Predicate<T> {
    final Predicate<T> first;
    final Predicate<T> second;

    OrPredicate(Predicate<T> first, Predicate<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean test(T data) {
        return first.test(data) || second.test(data);
    }
}
