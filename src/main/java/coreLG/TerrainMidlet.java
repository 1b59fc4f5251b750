/*
 * Entry point; it keeps itself in a static field so other classes can reach its Display, and it
 * shows the game canvas on start.
 */
package coreLG;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TerrainMidlet extends MIDlet {
	public static TerrainMidlet instance;

	public TerrainMidlet() {
		// Set in the constructor, so it is only usable after the platform has created the MIDlet.
		instance = this;
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(GameView.instance);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
