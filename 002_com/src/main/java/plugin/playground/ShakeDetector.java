/*
 * Turns accelerometer readings into shake notifications for registered listeners. start registers
 * at game rate and stop unregisters; in between, readings under 100 ms apart are dropped, the
 * change since the last kept reading becomes a speed, and a speed above 100 notifies each listener
 * at most once per second. The last reading and both timestamps are fields shared across events.
 */
package plugin.playground;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private ArrayList<ShakeListener> listeners;
    private Long lastSensorTime = null;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastShakeTime = 0;

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        listeners = new ArrayList<ShakeListener>();
        lastSensorTime = null;
    }

    public void start() {
        if(sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if(accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void addListener(ShakeListener listener) {
        // A listener already registered is not added twice.
        if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ShakeListener listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The first event only records the time; its values are not stored, so the next kept
        // reading is measured against 0, 0, 0.
        if (lastSensorTime == null) {
            lastSensorTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            long sensorRate = currentTime - lastSensorTime;
            if (sensorRate < 100) {
                return;
            }
            lastSensorTime = currentTime;
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            // Speed is change magnitude per second: a change of 12 over 100 ms gives 12 * 1000 /
            // 100 = 120, above 100, so it counts as a shake.
            if (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) * 1000 / sensorRate > 100) // 速度值
            {
                notifyShake();
            }
        }
    }

    private void notifyShake() {
        long currentTime = System.currentTimeMillis();
        // Shakes within 1000 ms of the last notified one are ignored.
        if (currentTime - lastShakeTime >= 1000) {
            lastShakeTime = currentTime;
            for (ShakeListener listener : listeners) {
                listener.ensureTitleView();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
