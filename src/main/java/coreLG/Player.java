/*
 * Holds one player's position, drawn box size and aim impulse.
 */
package coreLG;

public class Player {
	public int x, y, width, height, impulseX, impulseY;

	public Player(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
