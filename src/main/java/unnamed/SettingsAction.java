/*
 * Menu action that puts a new LightSettingsForm on the MIDlet's display.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import coreLG.TerrainMidlet;

public class SettingsAction implements Runnable {
	public void run() {
		Display.getDisplay(TerrainMidlet.instance).setCurrent(new LightSettingsForm());
	}
}
