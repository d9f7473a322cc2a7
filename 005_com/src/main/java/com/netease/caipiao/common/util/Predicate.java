/*
 * Base class for value tests. and and or wrap this predicate and another one in short-circuiting
 * composites.
 */
package com.netease.caipiao.common.util;

public abstract class Predicate<T> {

    public abstract boolean test(T data);


    public Predicate<T> and(final Predicate<T> other) {
        return new AndPredicate(this, other);
    }

    public Predicate<T> or(final Predicate<T> other) {
        return new OrPredicate(this, other);
    }
}
