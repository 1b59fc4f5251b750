/*
 * Stand-in for the phone's backlight control of the Nokia UI API, which no
 * registry serves: it prints the level it is given instead of lighting a screen.
 */
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
		System.out.println("Backlight " + num + ": " + level);
	}
}
