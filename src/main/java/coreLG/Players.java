/*
 * Holds both players and whether the current one is aiming.
 */
package coreLG;

public class Players {
	public static Player[] all = { new Player(40, 170), new Player(136, 170) };

	static boolean aiming;

	public static boolean isAiming() {
		return aiming;
	}
}
