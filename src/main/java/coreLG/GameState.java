/*
 * Shared turn state: index of the player to move, and current wind.
 */
package coreLG;

public class GameState {
	public static int currentPlayer;

	public static int wind;
}
