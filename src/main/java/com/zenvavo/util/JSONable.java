/*
 * Defines a two-way JSON contract, with static helpers that build objects from JSON by reflection
 * and write lists back out. fromJSON makes an empty instance through the no-argument constructor
 * and then fills it through setDataFromJSON. The array helpers apply fromJSON or toJSON to each
 * element in order, so list indices match array indices.
 */
package com.zenvavo.util;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object that is written to and read from JSON. A class read with {@link #fromJSON} needs a
 * constructor without arguments, which may be private.
 */
public interface JSONable {

    /**
     * Replaces this object's data with that of the JSON object.
     */
    void setDataFromJSON(@NonNull JSONObject json)
        throws IllegalAccessException, InstantiationException, NoSuchMethodException,
               InvocationTargetException, JSONException;

    @NonNull
    JSONObject toJSON() throws JSONException;

    /**
     * Creates an object of the class through its constructor without arguments, then reads the
     * JSON object into it.
     *
     * @throws InstantiationException when the class is abstract.
     */
    @NonNull
    static <T extends JSONable> T fromJSON(@NonNull JSONObject json, @NonNull Class<T> cls)
        throws IllegalAccessException, InstantiationException, NoSuchMethodException,
               InvocationTargetException, JSONException
    {
        final Constructor<T> constructor = cls.getDeclaredConstructor();
        // Lets a private no-argument constructor be called; without it newInstance would throw
        // IllegalAccessException for such a class.
        constructor.setAccessible(true);

        // An exception thrown inside the constructor reaches the caller wrapped in
        // InvocationTargetException.
        final T object = constructor.newInstance();
        object.setDataFromJSON(json);
        return object;
    }

    /**
     * Reads each object of the JSON array with {@link #fromJSON}, in order.
     */
    @NonNull
    static <T extends JSONable> List<T> fromJSONArray(@NonNull JSONArray json, @NonNull Class<T> cls)
        throws IllegalAccessException, InstantiationException, NoSuchMethodException,
               InvocationTargetException, JSONException
    {
        final List<T> objects = new ArrayList<>();

        // An empty array gives an empty list. An element that is not a JSON object makes
        // getJSONObject throw JSONException, and the objects read before it are not returned.
        for (int i = 0; i < json.length(); i++) {
            objects.add(fromJSON(json.getJSONObject(i), cls));
        }

        return objects;
    }

    /**
     * Writes each object with {@link #toJSON()}, in order.
     */
    @NonNull
    static JSONArray toJSONArray(@NonNull List<? extends JSONable> objects) throws JSONException {
        // An empty list gives an empty array; an element's JSONException stops the loop and no
        // partial array is returned.
        final JSONArray json = new JSONArray();

        for (JSONable object : objects) {
            json.put(object.toJSON());
        }

        return json;
    }
}
