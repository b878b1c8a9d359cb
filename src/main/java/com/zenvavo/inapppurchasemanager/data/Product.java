/*
 * Names a purchasable product together with its purchase type. Two products are equal when both
 * match, and that equality is what Receipt uses to find a product's purchase.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.util.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements JSONable {

	private String _name;
	private Const.PurchaseType _purchaseType;


	private Product() {
	}


	public Product(@NonNull String name, @NonNull Const.PurchaseType purchaseType) {
		_name = name;
		_purchaseType = purchaseType;
	}


	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Product)) {
			return false;
		}

		Product product = (Product) object;
		// == is enough for enum constants. A null _name, left by the private constructor, makes
		// this throw.
		return _name.equals(product._name) && _purchaseType == product._purchaseType;
	}


	public String getName() {
		return _name;
	}


	public Const.PurchaseType getPurchaseType() {
		return _purchaseType;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws JSONException {
		_name = json.getString("name");
		// Throws IllegalArgumentException unless the stored text is exactly a PurchaseType
		// constant name.
		_purchaseType = Const.PurchaseType.valueOf(json.getString("purchaseType"));
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", _name);
		// Stores the enum object, which is read back by name with valueOf in setDataFromJSON.
		json.put("purchaseType", _purchaseType);
		return json;
	}

}
