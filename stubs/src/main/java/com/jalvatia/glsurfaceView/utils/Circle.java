// Stand-in for the GL helper kit's spinning disc / rolling ball (com.jalvatia.glsurfaceView.utils.Circle)
// of the kuai2 wheel animation, with plain kinematics: update turns the disc at its rotation speed;
// updateFixed also carries a ball round the centre at that speed; updateBegin rolls a ball at its
// velocity with friction until it comes to rest; checkCollOutter keeps a ball off the hub.
package com.jalvatia.glsurfaceView.utils;

public class Circle {
    /** Speed lost per second, as a share of the speed. */
    static final float FRICTION = 0.8f;
    /** Below this speed a ball is at rest. */
    static final float REST_SPEED = 2f;

    public final Vector2 position = new Vector2();
    public final Vector2 velocity = new Vector2();
    public float radius;
    public float rotation;
    public float rotationSpeed;
    private TextureRegion region;
    private int target;
    private boolean stopped;

    public Circle() {
    }

    public Circle(float radius, TextureRegion region) {
        this(0, 0, radius, 0, 0, 0, region);
    }

    public Circle(float x, float y, float radius, float vx, float vy, float rotationSpeed, TextureRegion region) {
        reset(x, y, radius, vx, vy, rotationSpeed, region);
    }

    public void reset(float x, float y, float radius, float vx, float vy, float rotationSpeed, TextureRegion region) {
        position.set(x, y);
        velocity.set(vx, vy);
        this.radius = radius;
        this.rotationSpeed = rotationSpeed;
        this.region = region;
        rotation = 0;
        stopped = false;
    }

    /** The angle (degrees) the ball is meant to settle at. */
    public void setTarget(int target) {
        this.target = target;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean getIsStop() {
        return stopped;
    }

    public void update(float deltaTime) {
        rotation = (rotation + rotationSpeed * deltaTime) % 360;
    }

    public void updateFixed(float deltaTime) {
        float angle = rotationSpeed * deltaTime;
        float cos = NumberUtils.cosDeg(angle);
        float sin = NumberUtils.sinDeg(angle);
        position.set(position.x * cos - position.y * sin, position.x * sin + position.y * cos);
        update(deltaTime);
    }

    public void updateBegin(float deltaTime) {
        if (stopped) {
            return;
        }
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        velocity.mul(Math.max(0, 1 - FRICTION * deltaTime));
        rotation = (rotation + rotationSpeed * deltaTime) % 360;
        if (velocity.len() < REST_SPEED) {
            velocity.set(0, 0);
            stopped = true;
        }
    }

    /** Pushes the ball out of the hub and turns back the part of its velocity pointing inwards. */
    public static void checkCollOutter(Circle hub, Circle ball) {
        float dx = ball.position.x - hub.position.x;
        float dy = ball.position.y - hub.position.y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float min = hub.radius + ball.radius;
        if (dist >= min || dist == 0) {
            return;
        }
        float nx = dx / dist;
        float ny = dy / dist;
        ball.position.set(hub.position.x + nx * min, hub.position.y + ny * min);
        float inward = ball.velocity.x * nx + ball.velocity.y * ny;
        if (inward < 0) {
            ball.velocity.add(-2 * inward * nx, -2 * inward * ny);
        }
    }

    public void draw(Plane plane) {
        if (region != null) {
            plane.draw(region, position.x - radius, position.y - radius, radius * 2, radius * 2, rotation);
        }
    }
}
