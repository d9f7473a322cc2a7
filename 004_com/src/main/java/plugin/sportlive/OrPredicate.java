/*
 * Combines two predicates with logical OR; apply short-circuits, so p2 is never evaluated for an
 * input that p1 accepts.
 */
package plugin.sportlive;

class OrPredicate<T> extends CombinablePredicate<T> {
    final CombinablePredicate<T> p1;
    final CombinablePredicate<T> p2;

    OrPredicate(CombinablePredicate<T> p1, CombinablePredicate<T> p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public boolean apply(T input) {
        return p1.apply(input) || p2.apply(input);
    }
}
