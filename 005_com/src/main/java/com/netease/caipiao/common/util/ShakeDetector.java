/*
 * Turns accelerometer readings into shake events for registered ShakeListener objects. start
 * registers with the accelerometer at game rate, and stop unregisters. Readings are sampled at
 * most every 100 ms, and the change from the previous sample is turned into a speed. Speeds over
 * 100 notify every listener, at most once per second.
 */
package com.netease.caipiao.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener{

	private ArrayList<ShakeListener> listeners;
	
	private SensorManager sensorManager;
	private Context context;

    private Long lastShakeTime = null;
    private float lastX;
    private float lastY; 
    private float lastZ;
    
	public ShakeDetector(Context context){
		this.context = context;
		sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList<ShakeListener>();
		this.lastShakeTime = null;
	}
	
	public void start(){
    	if (sensorManager != null) {
	        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        if (sensor != null) {
	        	sensorManager.registerListener(this, sensor,SensorManager.SENSOR_DELAY_GAME);
	        } 
    	} 
		
	}
	
	public void stop(){
    	if (sensorManager != null) {
    		sensorManager.unregisterListener(this);
    	}
	}
	
	public void addListener(ShakeListener listener){
		// Null and duplicate listeners are ignored.
		if(listener != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void removeListener(ShakeListener listener){
		if(listener != null){
			listeners.remove(listener);
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
        Long now;
		// The first event only records a time, because no speed can be computed without a previous
		// timestamp.
		if (lastShakeTime == null) {
			lastShakeTime = System.currentTimeMillis();
			return;
		}
		
		now = System.currentTimeMillis();
		long timeDiff = now - lastShakeTime;
		if (timeDiff < 100) {
			return;
		}
		lastShakeTime = now;
		
        float x = event.values[0];
        float y = event.values[1];  
        float z = event.values[2]; 
		
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;
		
		// Speed is the length of the change vector per second. A change of length 12 over 100 ms
		// gives 12*1000/100 = 120, which counts as a shake.
		double speed = Math.sqrt(deltaX*deltaX + deltaY*deltaY + deltaZ*deltaZ) * 1000 / timeDiff;
		if (speed > 100) {
			dispatchShake();
		}
	}
	
    private long lastDispatchTime = 0;
	
    private void dispatchShake() {
    	long time = System.currentTimeMillis();
    	// Shakes within 1000 ms of the last dispatch are dropped, so one long shake fires at most
    	// once per second.
    	if (time - lastDispatchTime >= 1000) {
    		lastDispatchTime = time;
    		for (ShakeListener listener : listeners) {
    			listener.onShake();
    		}
    	}
    }
}
