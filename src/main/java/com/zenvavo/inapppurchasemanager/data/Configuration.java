/*
 * Bundles a country list, a product list and named product listings, and round-trips them through
 * JSON. setDataFromJSON rebuilds each list with JSONable.fromJSONArray and gathers the listings
 * into a TreeMap keyed by name, so toJSON later writes them in name order. equals compares all
 * three collections, which relies on Country and Product comparing by value.
 */
package com.zenvavo.inapppurchasemanager.data;

import androidx.annotation.NonNull;

import com.zenvavo.util.JSONable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuration implements JSONable, Serializable {

	private List<Country> _countries;
	private List<Product> _products;
	private Map<String, List<Product>> _productListingsMap;


	private Configuration() {
	}


	public Configuration(
			@NonNull List<Country> countries,
			@NonNull List<Product> products,
			@NonNull Map<String, List<Product>> productListingsMap) {
		_countries = countries;
		_products = products;
		_productListingsMap = productListingsMap;
	}


	@Override
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false instead of throwing.
		if (!(object instanceof Configuration)) {
			return false;
		}

		Configuration configuration = (Configuration) object;
		return
				_countries.equals(configuration._countries)
						&& _products.equals(configuration._products)
						&& _productListingsMap.equals(configuration._productListingsMap);
	}


	public List<Country> getCountries() {
		return _countries;
	}


	/**
	 * Returns null for an unknown listing name, because Map.get does.
	 */
	public List<Product> getProductListing(@NonNull String listingName) {
		return _productListingsMap.get(listingName);
	}


	public List<Product> getProducts() {
		return _products;
	}


	@Override
	public void setDataFromJSON(@NonNull JSONObject json) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		_countries = JSONable.fromJSONArray(json.getJSONArray("countries"), Country.class);
		_products = JSONable.fromJSONArray(json.getJSONArray("products"), Product.class);

		// The TreeMap keeps names sorted. If the JSON repeats a name, the later listing replaces
		// the earlier one.
		final Map<String, List<Product>> productListingsMap = new TreeMap<>();
		JSONArray jsonProductListings = json.getJSONArray("productListings");
		for (int i = 0; i < jsonProductListings.length(); i++) {
			JSONObject jsonProductListing = jsonProductListings.getJSONObject(i);
			productListingsMap.put(
					jsonProductListing.getString("name"),
					JSONable.fromJSONArray(jsonProductListing.getJSONArray("products"), Product.class)
			);
		}
		// The map field is swapped in only after every listing has parsed. A failure midway leaves
		// the previous map, although the two lists above were already replaced.
		_productListingsMap = productListingsMap;
	}


	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();

		// Countries
		json.put("countries", JSONable.toJSONArray(_countries));

		// Products
		json.put("products", JSONable.toJSONArray(_products));

		// Product Listings
		JSONArray jsonProductListings = new JSONArray();
		// The array is attached before it is filled. JSONObject keeps the reference, so listings
		// added in the loop still appear in the output.
		json.put("productListings", jsonProductListings);
		for (Map.Entry<String, List<Product>> entry : _productListingsMap.entrySet()) {
			// Empty listings are not written. After a round trip, getProductListing returns null
			// for such a name rather than an empty list.
			if (entry.getValue().isEmpty()) {
				continue;
			}

			JSONObject jsonProductListing = new JSONObject();
			jsonProductListings.put(jsonProductListing);

			jsonProductListing.put("name", entry.getKey());
			jsonProductListing.put("products", JSONable.toJSONArray(entry.getValue()));
		}

		return json;
	}

}
