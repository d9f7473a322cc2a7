// Stand-in for the GL helper kit's easing point (com.jalvatia.glsurfaceView.utils.Action2): a point
// eased from a to b over a time, as Action eases a value.
package com.jalvatia.glsurfaceView.utils;

public class Action2 {
    private final Vector2 from = new Vector2();
    private final Vector2 to = new Vector2();
    private final Vector2 value = new Vector2();
    private float duration;
    private float elapsed;
    private final String ease;

    public Action2(float duration, String ease) {
        this.duration = duration;
        this.ease = ease;
    }

    public void aToB(Vector2 a, Vector2 b, float duration) {
        from.set(a);
        to.set(b);
        value.set(a);
        this.duration = duration;
        elapsed = 0;
    }

    public void calValue(float deltaTime) {
        elapsed += deltaTime;
        float p = Action.progress(elapsed, duration, ease);
        value.set(from.x + (to.x - from.x) * p, from.y + (to.y - from.y) * p);
    }

    public Vector2 getValue() {
        return value;
    }

    public boolean getOver() {
        return elapsed >= duration;
    }
}
