/*
 * Base for predicates that chain: and and or wrap this and p2 in short-circuit composites, so
 * a.and(b).or(c) tests (a && b) || c.
 */
package plugin.sportlive;

public abstract class CombinablePredicate<T> {
    public abstract boolean apply(T input);

    public CombinablePredicate<T> and(final CombinablePredicate<T> p2) {
        return new AndPredicate<T>(this, p2);
    }

    public CombinablePredicate<T> or(final CombinablePredicate<T> p2) {
        return new OrPredicate<T>(this, p2);
    }
}
