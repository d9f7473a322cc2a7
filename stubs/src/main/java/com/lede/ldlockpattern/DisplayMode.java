// Stand-in for the lock-pattern library's display mode (com.lede.ldlockpattern.DisplayMode): how the
// drawn pattern is shown, as drawn (Correct) or marked wrong (Wrong).
package com.lede.ldlockpattern;

public enum DisplayMode {
    Correct, Wrong
}
