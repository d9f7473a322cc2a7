/*
 * Package-private class with no members.
 */
package plugin.playground;

class Placeholder {

}
