// Stand-in for the GL helper kit's easing value (com.jalvatia.glsurfaceView.utils.Action): a value
// eased from a to b over a time ("sineOut" eases out, anything else is linear).
package com.jalvatia.glsurfaceView.utils;

public class Action {
    private float from;
    private float to;
    private float duration;
    private float elapsed;
    private float value;
    private final String ease;

    public Action(float from, float to, String ease) {
        this.from = from;
        this.to = to;
        this.value = from;
        this.ease = ease;
        this.duration = 0;
    }

    public void formAToB(float from, float to, float duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.elapsed = 0;
        this.value = from;
    }

    public void calValue(float deltaTime) {
        elapsed += deltaTime;
        value = from + (to - from) * progress(elapsed, duration, ease);
    }

    public float getValue() {
        return value;
    }

    public boolean getOver() {
        return elapsed >= duration;
    }

    /** The eased share (0..1) of the way done after elapsed of duration. */
    static float progress(float elapsed, float duration, String ease) {
        float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
        return "sineOut".equals(ease) ? (float) Math.sin(t * Math.PI / 2) : t;
    }
}
