/*
 * Turns accelerometer and proximity sensor events into two listener callbacks: entering call mode
 * and a shake. start stores the listener, registers this object for both sensor types and sets the
 * proximity threshold. onSensorChanged routes each event to a handler for its sensor type.
 * Accelerometer samples are split into a smoothed gravity estimate and the remaining motion, and
 * both detectors read these. Proximity events record the distance and rerun the call-mode check
 * with the last motion vector.
 */
package com.peldato.mobiletoolkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public class PeldaToSensorUtil implements SensorEventListener {

	private SensorManager mSensorManager;
	private boolean mAcceleromaterSensor = false;
	private boolean mProximitySensor = false;
	/**
	 * Half of the proximity sensor's maximum range, set in start. Until then it is 0, so readings
	 * at or above zero fail the call-mode distance test.
	 */
	private float mProximitityRange;
	private float mProximity = 0.0f;
	private PeldaToSensorListener mListerner;
	float[] accel = new float[3];
	private float orientationX;
	private float orientationY;
	private float orientationZ;

	private int mShakeCount;
	
	public PeldaToSensorUtil(Context context) {
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

		for (int i = 0; i < sensors.size(); i++){
			int type = sensors.get(i).getType();
			if (type == Sensor.TYPE_ACCELEROMETER){
				mAcceleromaterSensor = true;
			}
			else if (type == Sensor.TYPE_PROXIMITY){
				mProximitySensor = true;
			}
		}
		
	}

	private void onAccelerometerChanged(float[] values) {

		// Each gravity component moves 10% toward the new sample. For example, starting from 0
		// with a steady reading of 9.8, it reaches 0.98 after one sample.
		final float alpha = 0.9f;

		// Isolate the force of gravity with the low-pass filter.
		orientationX = alpha * orientationX + 0.1f * values[0];
		orientationY = alpha * orientationY + 0.1f * values[1];
		orientationZ = alpha * orientationZ + 0.1f * values[2];

		// Remove the gravity contribution with the high-pass filter.
		accel[0] = values[0] - orientationX;
		accel[1] = values[1] - orientationY;
		accel[2] = values[2] - orientationZ;

		isCallMode(accel);
		isShaked(accel);
	}

	public boolean isAvailableCallMode(){
		return (mAcceleromaterSensor && mProximitySensor);
	}
	boolean isCallMode(float[] values){

		// Call mode needs summed motion above 6, a gravity Y above 4 with X and Z inside ±7, and
		// an object nearer than the threshold.
		if (Math.abs(values[0])+Math.abs(values[1])+Math.abs(values[2]) > 6.0){
			Log.d("PeldaToSensorUtil", "isCallMode x["+orientationX+"] y["+orientationY+"] z["+orientationZ+"]");

			if ((orientationX > -7.0f && orientationX < 7.0f)
					&& (orientationY > 4.0f)
					&& (orientationZ > -7.0f && orientationZ < 7.0f)
					&& mProximity < mProximitityRange){

				if (mListerner != null)
					mListerner.onEnterCallMode();
				return true;
			}
			
		}
		
		return false;
	}

	boolean isShaked(float[] values){
		if (Math.abs(values[0])+Math.abs(values[1])+Math.abs(values[2]) > 20.0){
			mShakeCount++;
			// Calm samples decay the count, so strong samples far apart do not add up to a
			// shake.
			if (mShakeCount > 2){
				if (mListerner != null)
					mListerner.onShaked();
				mShakeCount = 0;
			}			
			return true;			
		}
		if (mShakeCount > 0)
			mShakeCount--;
		return false;
	}
	
	void onProxymityChanged(float[] values){
		mProximity = values[0];
		// Reuses the last motion vector, so a proximity change can enter call mode only if the
		// last accelerometer sample already moved enough.
		isCallMode(accel);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			onAccelerometerChanged(event.values);
		}
		else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			onProxymityChanged(event.values);
		}
	}

	public void start(PeldaToSensorListener listener){
		// The listener is set before registering, so the first events already reach it.
		mListerner = listener;
		
		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

		for (int i = 0; i < sensors.size(); i++){
			Sensor sensor = sensors.get(i);
			int type = sensor.getType();
			if (type == Sensor.TYPE_ACCELEROMETER){
				mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			}
			else if (type == Sensor.TYPE_PROXIMITY){
				mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
				mProximitityRange = sensor.getMaximumRange()/2.0f;
			}
		}

	}

	public void stop(){
		mSensorManager.unregisterListener(this);		
	}
}
