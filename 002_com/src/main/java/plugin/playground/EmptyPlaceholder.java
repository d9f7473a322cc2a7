/*
 * Declares an empty package-private class with no fields or methods.
 */
package plugin.playground;

class EmptyPlaceholder{
}
