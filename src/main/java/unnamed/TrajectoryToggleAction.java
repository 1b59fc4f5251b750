/*
 * Menu action that flips the trajectory setting and saves it to a record store as a boolean
 * followed by an int zero.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class TrajectoryToggleAction implements Runnable {
	public void run() {
		LightSettingsForm.showTrajectory = !LightSettingsForm.showTrajectory;
		// The flag is flipped before saving, so if saving fails the new value still holds in
		// memory but is not stored.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBoolean(LightSettingsForm.showTrajectory);
			out.writeInt(0);
			out.close();
			byte[] data = bytes.toByteArray();
			// The same store as LightSettingsForm's static block, whose name is hidden (empty)
			RecordStore rs = RecordStore.openRecordStore("", true);
			// In an empty store the first added record gets ID 1, which later saves overwrite in
			// place.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
