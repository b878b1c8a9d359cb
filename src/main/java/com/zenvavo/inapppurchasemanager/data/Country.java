/*
 * Pairs a country code with a postcode type. Countries compare equal by both values, and serialize
 * as "code" plus the postcode type under "postcodeType".
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

public class Country implements JSONable {

	private String _code;
	private Const.PostcodeType _postcodeType;


	private Country() {
	}


	public Country(@NonNull String countryCode, @NonNull Const.PostcodeType postcodeType) {
		_code = countryCode;
		_postcodeType = postcodeType;
	}


	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Country)) {
			return false;
		}

		Country country = (Country) object;
		// Enum constants are single instances, so == compares them correctly. A Country whose code
		// is still null, as the private constructor leaves it, throws NullPointerException here.
		return _code.equals(country._code) && _postcodeType == country._postcodeType;
	}


	public String getCode() {
		return _code;
	}


	public Const.PostcodeType getPostcodeType() {
		return _postcodeType;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws JSONException {
		_code = json.getString("code");
		// valueOf accepts only an exact constant name and throws IllegalArgumentException for any
		// other text.
		_postcodeType = Const.PostcodeType.valueOf(json.getString("postcodeType"));
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("code", _code);
		// The enum object itself is stored. Reading it back with valueOf works only while its
		// string form is the constant name.
		json.put("postcodeType", _postcodeType);
		return json;
	}

}
