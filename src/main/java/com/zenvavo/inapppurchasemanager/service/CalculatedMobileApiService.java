/*
 * Declares the web API's calls as a Retrofit interface. The reads cover countries, product
 * listings, products and a subscription purchase; the writes are legacy-access sign-up, sign-in
 * and deletion. Each call hands back the raw response body for the caller to parse.
 */
package com.zenvavo.inapppurchasemanager.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The purchase and legacy-access web API. Every answer is a JSON object with a {@code statusCode}
 * and a {@code result}; InAppPurchaseManager parses it.
 */
public interface CalculatedMobileApiService {

    @GET("v1/countries")
    Call<ResponseBody> getCountries();

    /**
     * The package name fills the path, so each application gets its own listings and products.
     */
    @GET("v1/applications/{packageName}/product-listings")
    Call<ResponseBody> getProductListings(@Path("packageName") String packageName);

    @GET("v1/applications/{packageName}/products")
    Call<ResponseBody> getProducts(@Path("packageName") String packageName);

    /**
     * Product name and purchase token together name one subscription purchase of the application.
     */
    @GET("v1/applications/{packageName}/subscriptions/{productName}/purchases/{purchaseToken}")
    Call<ResponseBody> getSubscription(@Path("packageName") String packageName,
                                       @Path("productName") String productName,
                                       @Path("purchaseToken") String purchaseToken);

    /**
     * @param body The sign-up request as a JSON string.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/applications/{packageName}/legacy-access/sign-up")
    Call<ResponseBody> postSignUp(@Path("packageName") String packageName, @Body String body);

    /**
     * @param body The sign-in request as a JSON string.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/applications/{packageName}/legacy-access/sign-in")
    Call<ResponseBody> postSignIn(@Path("packageName") String packageName, @Body String body);

    /**
     * Deletion sends no body; the email and installation ID go as query parameters.
     */
    @DELETE("v1/applications/{packageName}/legacy-access")
    Call<ResponseBody> deleteLegacyAccess(@Path("packageName") String packageName,
                                          @Query("email") String email,
                                          @Query("installationId") String installationId);
}
