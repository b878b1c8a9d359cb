/*
 * Holds an email and device ID pair and converts it to and from a JSON object with the keys
 * "email" and "deviceId". The private no-argument constructor leaves both fields null until
 * setDataFromJSON fills them.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationLegacyAccess implements JSONable, Serializable {

	private String _deviceID;
	private String _email;

	private ApplicationLegacyAccess() {
	}


	public ApplicationLegacyAccess(@NonNull String email, @NonNull String deviceID) {
		_email = email;
		_deviceID = deviceID;
	}


	public String getDeviceId() {
		return _deviceID;
	}


	public String getEmail() {
		return _email;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws JSONException {
		// getString throws JSONException when a key is absent; if only "deviceId" is missing, the
		// email has already been overwritten.
		_email = json.getString("email");
		_deviceID = json.getString("deviceId");
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("email", _email);
		json.put("deviceId", _deviceID);
		return json;
	}

}
