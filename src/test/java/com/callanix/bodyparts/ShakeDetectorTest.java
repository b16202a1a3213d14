/*
 * Checks ShakeDetector's counting by feeding it the same strong accelerometer event repeatedly and
 * moving Robolectric's clock between events, without waiting in real time.
 */
package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

	@Test
	public void countsCloseShakesIgnoresRepeatsAndStartsAgainAfterAPause() {
		ShakeDetector detector = new ShakeDetector();
		List<Integer> counts = new ArrayList<>();
		detector.setOnShakeListener(counts::add);
		// Every run delivers an identical reading, so only the time between events changes the
		// outcome.
		Runnable shake = () -> detector.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {30f, 9.8f, 20f}).build());

		shake.run();
		shake.run(); // within the slop time: ignored
		SystemClock.sleep(600);
		shake.run();
		SystemClock.sleep(Duration.ofSeconds(4).toMillis());
		shake.run();
		// First shake counts 1, the repeat within the slop time adds nothing, after 600 ms the
		// count reaches 2, and after a 4 s pause counting restarts at 1.
		assertEquals(List.of(1, 2, 1), counts);
	}
}
