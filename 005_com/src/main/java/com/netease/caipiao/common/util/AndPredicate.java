/*
 * Combines two predicates so that a value passes only when both of them accept it.
 */
package com.netease.caipiao.common.util;

class AndPredicate<T> extends Predicate<T> {
    final Predicate<T> first;
    final Predicate<T> second;

    AndPredicate(Predicate<T> first, Predicate<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean test(T data) {
        // This short-circuits, so second is never consulted once first rejects the value.
        return first.test(data) && second.test(data);
    }
}
