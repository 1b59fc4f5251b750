/*
 * Draws the game and handles its keys and its menu, as a single canvas made once at class load.
 * Painting clears to white, then for each player draws its trajectory through LightSettingsForm
 * and a green box. Arrow keys change the current player's impulse and set Players.aiming. FIRE
 * clears aiming, hands the turn to the next player and draws a new wind. The Menu command builds a
 * List from LightSettingsForm.addMenuItems, and choosing an entry returns to this canvas before
 * running that entry's action.
 */
package coreLG;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import unnamed.LightSettingsForm;
import unnamed.MenuEntry;

public class GameView extends Canvas implements CommandListener {
	public static final GameView instance = new GameView();

	final Command menu = new Command("Menu", Command.SCREEN, 1);

	private final Command back = new Command("Back", Command.BACK, 1);

	private final Random random = new Random();

	/**
	 * Rebuilt each time the menu opens; the list's selected index is looked up in it, so both must
	 * hold the same entries in the same order.
	 */
	private Vector menuEntries;

	/**
	 * Private so that the static instance is the only canvas.
	 */
	private GameView() {
		addCommand(menu);
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int i = 0; i < Players.all.length; i++) {
			Player p = Players.all[i];
			LightSettingsForm.drawTrajectory(g, p);
			g.setColor(0x008000);
			// x is the box's horizontal centre and y its bottom edge, so a 30-wide box at x 40
			// spans 25 to 55.
			g.fillRect(p.x - p.width / 2, p.y - p.height, p.width, p.height);
		}
	}

	protected void keyPressed(int keyCode) {
		Player p = Players.all[GameState.currentPlayer];
		switch (getGameAction(keyCode)) {
		case UP:
			p.impulseY++;
			break;
		case DOWN:
			p.impulseY--;
			break;
		case LEFT:
			p.impulseX--;
			break;
		case RIGHT:
			p.impulseX++;
			break;
		case FIRE:
			Players.aiming = false;
			// Wraps around: with two players, turn 1 becomes (1 + 1) % 2 = 0.
			GameState.currentPlayer = (GameState.currentPlayer + 1) % Players.all.length;
			// nextInt(21) yields 0 to 20, so wind falls in -10 to 10.
			GameState.wind = random.nextInt(21) - 10;
			repaint();
			// Returns early so the aiming flag set below stays cleared after a shot.
			return;
		default:
			return;
		}
		Players.aiming = true;
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		Display display = Display.getDisplay(TerrainMidlet.instance);
		if (c == menu) {
			menuEntries = new Vector();
			LightSettingsForm.addMenuItems(menuEntries);
			List list = new List("Menu", List.IMPLICIT);
			for (int i = 0; i < menuEntries.size(); i++) {
				list.append(((MenuEntry) menuEntries.elementAt(i)).label, null);
			}
			list.addCommand(back);
			list.setCommandListener(this);
			display.setCurrent(list);
			return;
		}
		// The canvas goes back on screen first, so an action that shows its own screen replaces
		// it; Back also lands here.
		display.setCurrent(this);
		if (c == List.SELECT_COMMAND) {
			((MenuEntry) menuEntries.elementAt(((List) d).getSelectedIndex())).action.run();
		}
	}
}
