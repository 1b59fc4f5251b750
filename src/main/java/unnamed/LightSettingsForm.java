/*
 * Settings screen and trajectory drawing for the artillery game. The form's text field, exclusive
 * choice and gauge feed static fields: itemStateChanged sets the light level and the physics
 * constants, and commandAction checks and stores the dot size and counts OK presses in a record
 * store. drawTrajectory reads those statics on every paint to size players and trace a predicted
 * path for the current player. The usage count is loaded in the constructor and saved on each OK;
 * once it reaches usageLimit, the form's content is replaced and commandAction leaves the app.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import coreLG.GameState;
import coreLG.GameView;
import coreLG.Player;
import coreLG.Players;
import coreLG.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class LightSettingsForm extends Form implements CommandListener,
		ItemStateListener {
	public static boolean showTrajectory = true;

	private ChoiceGroup qualityChoice;

	/**
	 * Starts at the shared lightLevel, so a new form shows the level chosen last.
	 */
	private Gauge lightGauge = new Gauge("", true, 100, lightLevel);

	private static int usageCount;

	private static int usageLimit;

	private static Image markerImage = new ImageSource(decode("")).getImage(decode(""));

	public static void addMenuItems(Vector v) {
		v.insertElementAt(new MenuEntry(decode(""), new SettingsAction()), 0);
		// The label is built from showTrajectory at call time, so it shows the state as it was
		// when the menu was built.
		v.insertElementAt(new MenuEntry((new StringBuffer()).append(showTrajectory ? decode("") : decode("")).append(decode("")).toString(),new TrajectoryToggleAction()), 1);
	}
	
	public static void drawTrajectory(Graphics g, Player sh) {
		// Players are resized before the early returns, so every player drawn through here gets
		// dotSize even when trajectories are off.
		sh.width = dotSize;
		sh.height = dotSize;
		
		if (!showTrajectory) {
			return;
		}
		
		if (!sh.equals(Players.all[GameState.currentPlayer])) {
			return;
		}
		
		
		// The image is bottom-anchored 50 pixels below the player's y.
		g.drawImage(markerImage, sh.x, sh.y + 50, Graphics.HCENTER | Graphics.BOTTOM);
		if (!Players.isAiming()) {
			return;
		}

		g.setColor(0xff0000);
		// The aim line is the impulse scaled by 50; y is subtracted because screen y grows
		// downward.
		g.drawLine(sh.x, sh.y - 11, sh.x + sh.impulseX * 50, sh.y - 11 - sh.impulseY * 50);
			
		g.setColor(0xff);
		float pt1_x,pt1_y,pt2_x,pt2_y,impulseX,impulseY;
		pt1_x = sh.x;
		pt1_y = sh.y - 11;
		impulseX = sh.impulseX;
		impulseY = sh.impulseY;
		// sin of 90 degrees is 1, so gx is 10 * wind * gravityFactor; wind 5 at quality 1 gives
		// about 0.04 added to impulseX each step, while gy is near zero.
		float gx = (float)(10 *Math.sin(Math.toRadians(90))*GameState.wind * gravityFactor);
		float gy = (float)(10 * Math.cos(Math.toRadians(90))*GameState.wind * gravityFactor);

		// Step the predicted flight path 100 times, drawing one segment per step
		for(int i = 0; i < 100; i++) {
			pt2_x = (float)(pt1_x + impulseX * stepMultiplier);
			// With impulseY 10 and stepMultiplier 1.1 the first segment rises 11 pixels, then
			// impulseY drops to 8.95, so the path arcs back down.
			pt2_y = (float)(pt1_y - impulseY * stepMultiplier);

			impulseY = (float)(impulseY - gravityStep);
			impulseX = impulseX + gx;
			impulseY = impulseY + gy;

			g.drawLine((int) pt1_x, (int) pt1_y, (int) pt2_x, (int) pt2_y);

			pt1_x = pt2_x;
			pt1_y = pt2_y;
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.OK) {
			usageCount++;
			if (usageCount > usageLimit) {
				// Clamps the count so it stays at usageLimit + 1 at most; with a limit of 30 it
				// never passes 31.
				usageCount = usageLimit + 1;
			}

			saveUsageCount();

			// Relies on the size field being the form's first item, as appended in the
			// constructor.
			TextField sizeField = (TextField) get(0);

			int size;
			try {
				size = Integer.parseInt(sizeField.getString());
			} catch (NumberFormatException e) {
				size = 0;
			}
			// Only sizes 1 to 30 are accepted; unparsable text becomes 0 and is rejected. The
			// alert returns to this form, and the return skips the limit check below.
			if (size <= 0 || size > 30) {
				Alert alert = new Alert("", "", null,
						AlertType.ERROR);
				alert.setTimeout(Alert.FOREVER);
				Display.getDisplay(TerrainMidlet.instance).setCurrent(alert,
						displayable);
				return;
			}

			dotSize = size;
		}

		// Once the usage limit is reached without the expected app property, leave the app
		if (TerrainMidlet.instance.getAppProperty(decode("")).equals(decode("")) == false
				&& usageCount >= usageLimit) {
			try {
				TerrainMidlet.instance.platformRequest(decode(""));
				TerrainMidlet.instance.notifyDestroyed();
			} catch (Exception e) {
			}
			return;
		}

		Display.getDisplay(TerrainMidlet.instance).setCurrent(GameView.instance);
	}
	
	private void saveUsageCount() {
		byte[] data = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeInt(usageCount);
			dataOutputStream.flush();
			dataOutputStream.close();
			byteArrayOutputStream.flush();
			RecordStore rs = RecordStore.openRecordStore(decode(""),true);
			data = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
			// Only record 1 is used: the first save adds it and later saves overwrite it.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	private static int selectedIndex = -1;

	public void itemStateChanged(Item item) {
		qualityLevel = 1;
		lightLevel = lightGauge.getValue();
		
		try {
			Class.forName("");
			// Runs only if the class lookup succeeds; a ClassNotFoundException skips the light
			// change.
			DeviceControl.setLights(0,lightLevel);            
		}catch (ClassNotFoundException cnf) {
		}

		int qualityIndex = qualityChoice.getSelectedIndex();
		// Choice index 0 to 2 maps to qualityLevel 1 to 3 and to the constants drawTrajectory
		// uses; the constructor selects qualityLevel - 1 to stay in step.
		switch (qualityIndex) {
		case 0:
			qualityLevel = 1;
			gravityFactor = 0.000800176;
			stepMultiplier = 1.1;
			gravityStep = 1.05;
			break;
		case 1:
			qualityLevel = 2;
			gravityFactor = 0.00032007;
			stepMultiplier = 1.2799999999999998;
			gravityStep = 1.05;
			break;
		case 2:
			qualityLevel = 3;
			gravityFactor = 0.000533453;
			stepMultiplier = 1.17000000000002;
			gravityStep = 0.88;
			break;
		}
	}

	private static int previousIndex = -1;

	private static double gravityFactor = 0.000800176;
	private static double stepMultiplier = 1.1;
	private static double gravityStep = 1.05;
	
	private static int dotSize = 30;

	private static int qualityLevel = 1;
	private static int lightLevel = 100;
	
	static {
		byte[] data = null;
		RecordStore rs = null;
		DataPacket packet = null;
		try {
			rs = RecordStore.openRecordStore(decode(""),true);
			if (rs.getNumRecords() != 0) {
				data = rs.getRecord(1);
				try {
					packet = new DataPacket((byte) 0, data);
					// Reads a boolean then an int; the int is discarded. On any read or store
					// failure showTrajectory keeps its default of true.
					showTrajectory = packet.reader().readBoolean();
					packet.reader().readInt();

				} catch (IOException ee) {
				}
			}
			
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
		}
	}
	
	public LightSettingsForm() {
		super("");
		try {
			RecordStore rs = RecordStore.openRecordStore(decode(""),true);
			if (rs.getNumRecords() != 0) {
				byte[] data = rs.getRecord(1);
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
						data);
				DataInputStream dataInputStream = new DataInputStream(
						byteArrayInputStream);
				usageCount = dataInputStream.readInt();
				dataInputStream.close();
				byteArrayInputStream.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		// Until a form is constructed usageLimit is 0.
		usageLimit = 30;

		String[] qualityItems = { "", "",
				"" };
		qualityChoice = new ChoiceGroup("", Choice.EXCLUSIVE,
				qualityItems, null);
		qualityChoice.setSelectedIndex(qualityLevel - 1, true);

		super.append(new TextField("", "", 10, TextField.NUMERIC));
		super.append(qualityChoice);
		super.append(lightGauge);
		if (TerrainMidlet.instance.getAppProperty(decode("")).equals(decode("")) == false
				&& usageCount >= usageLimit) {
			// When the limit is reached without the matching app property, the inputs are replaced
			// by one text line; the OK and BACK commands are still added.
			deleteAll();
			append((new StringBuffer(String.valueOf(decode(""))))
					.append(TerrainMidlet.instance.getAppProperty(decode(""))).append(decode(""))
					.toString());
		}
		addCommand(new Command("", Command.OK, 1));
		addCommand(new Command("", Command.BACK, 1));
		super.setCommandListener(this);
		super.setItemStateListener(this);
	}

	// Stored texts are kept shifted; each character is moved back by 556
	private static String decode(String ss) {
		StringBuffer sb = new StringBuffer();
		byte[] by = ss.getBytes();
		for (int i = 0; i < by.length; i++) {
			int c = ss.charAt(i);
			sb.append((char) (c - 556));
		}
		return new String(sb);
	}
}
