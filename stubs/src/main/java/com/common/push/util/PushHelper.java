// Stand-in for the push SDK's helper object (com.common.push.util.PushHelper); PushCenter only holds one.
package com.common.push.util;

public class PushHelper {
}
