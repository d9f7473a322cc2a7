/*
 * Empty final class with no fields or methods, so it carries no behavior.
 */
package com.netease.plugin.calculate.prize;

public final class ResourceStub {
}
