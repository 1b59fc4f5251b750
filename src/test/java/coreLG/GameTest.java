/*
 * JUnit tests that boot the MIDlet in a headless MicroEmulator with in-memory record stores, then
 * call the game's static objects directly. GameView, Players and GameState are static and shared
 * by all tests, so each test reads the current player and earlier values instead of assuming a
 * fresh start. current() polls the display until a screen of the wanted type appears; it is used
 * to wait for startup and for menu screens.
 */
package coreLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import unnamed.LightSettingsForm;
import unnamed.MenuEntry;
import unnamed.SettingsAction;
import unnamed.TrajectoryToggleAction;

public class GameTest {
	@BeforeClass
	public static void startEmulator() throws Exception {
		System.setProperty("java.awt.headless", "true");
		// The tests read TerrainMidlet.instance and the game's other statics directly, so the
		// MIDlet is loaded by the system class loader to share them.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "coreLG.TerrainMidlet" });
		// Waits for startApp to show the canvas before any test runs.
		current(GameView.class);
	}

	private static Displayable current(Class type) throws InterruptedException {
		// 100 tries at 50 ms each give about five seconds before failing.
		for (int i = 0; i < 100; i++) {
			Displayable d = Display.getDisplay(TerrainMidlet.instance).getCurrent();
			if (type.isInstance(d)) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the display never showed a " + type.getName());
	}

	private static int pixels(Image image, int color) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int n = 0;
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is masked off so only RGB is compared: 0xffff0000 & 0xffffff gives 0xff0000.
			if ((rgb[i] & 0xffffff) == color) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void startShowsTheGame() throws Exception {
		assertEquals(GameView.instance, current(GameView.class));
	}

	@Test
	public void trajectoryIsDrawnForTheAimingPlayerOnly() {
		Player shooter = Players.all[GameState.currentPlayer];
		Player other = Players.all[(GameState.currentPlayer + 1) % Players.all.length];
		shooter.impulseX = 2;
		shooter.impulseY = 8;
		// Aiming is forced on so the shooter's trajectory is drawn.
		Players.aiming = true;
		LightSettingsForm.showTrajectory = true;
		Image image = Image.createImage(176, 220);
		LightSettingsForm.drawTrajectory(image.getGraphics(), shooter);
		// The aiming player's trajectory is expected to contain both red and blue pixels.
		assertTrue(pixels(image, 0xff0000) > 0);
		assertTrue(pixels(image, 0x0000ff) > 0);

		image = Image.createImage(176, 220);
		LightSettingsForm.drawTrajectory(image.getGraphics(), other);
		assertEquals(30, other.width);
		assertEquals(30, other.height);
		// The player not on turn is expected to draw nothing.
		assertEquals(0, pixels(image, 0x0000ff) + pixels(image, 0xff0000));

		LightSettingsForm.showTrajectory = false;
		// This draws onto the still-blank image; with the setting off, no blue should appear, and
		// the setting is restored before asserting.
		LightSettingsForm.drawTrajectory(image.getGraphics(), shooter);
		LightSettingsForm.showTrajectory = true;
		assertEquals(0, pixels(image, 0x0000ff));
	}

	@Test
	public void arrowsAimAndFirePassesTheTurn() {
		GameView view = GameView.instance;
		int turn = GameState.currentPlayer;
		Player p = Players.all[turn];
		int x = p.impulseX, y = p.impulseY;
		// Cleared first so the assertion below shows that the arrow keys set it.
		Players.aiming = false;
		view.keyPressed(view.getKeyCode(Canvas.RIGHT));
		view.keyPressed(view.getKeyCode(Canvas.UP));
		assertEquals(x + 1, p.impulseX);
		assertEquals(y + 1, p.impulseY);
		assertTrue(Players.isAiming());
		view.keyPressed(view.getKeyCode(Canvas.FIRE));
		assertFalse(Players.isAiming());
		// FIRE passes the turn, for example from 1 to (1 + 1) % 2 = 0.
		assertEquals((turn + 1) % Players.all.length, GameState.currentPlayer);
	}

	@Test
	public void menuItemsComeFirst() {
		Vector v = new Vector();
		v.addElement("earlier");
		LightSettingsForm.addMenuItems(v);
		assertTrue(((MenuEntry) v.elementAt(0)).action instanceof SettingsAction);
		assertTrue(((MenuEntry) v.elementAt(1)).action instanceof TrajectoryToggleAction);
		// addMenuItems puts its two entries at the front, so an element already present moves to
		// index 2.
		assertEquals("earlier", v.elementAt(2));
	}

	@Test
	public void menuToggleFlipsAndStoresTheTrajectory() throws Exception {
		GameView view = GameView.instance;
		boolean before = LightSettingsForm.showTrajectory;
		view.commandAction(view.menu, view);
		List list = (List) current(List.class);
		// Index 1 is the trajectory toggle, as menuItemsComeFirst shows.
		list.setSelectedIndex(1, true);
		view.commandAction(List.SELECT_COMMAND, list);
		assertEquals(!before, LightSettingsForm.showTrajectory);
		// Opens the same store without creating it; record 1 holds the boolean first, then the
		// int.
		RecordStore rs = RecordStore.openRecordStore("", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		rs.closeRecordStore();
		assertEquals(!before, in.readBoolean());
		// commandAction put the canvas back on screen, so this waits for it before other tests
		// run.
		current(GameView.class);
	}

	@Test(expected = NullPointerException.class)
	public void settingsStopsAtTheTrialCheck() {
		new SettingsAction().run();
	}
}
