/*
 * Wraps Google Play Billing and a remote HTTP API to buy, validate and report in-app purchases,
 * and to fetch store configuration and legacy-access accounts. One lazily created singleton owns a
 * single BillingClient, and every billing call goes through runWhenBillingReady, which connects on
 * demand. Purchases come either from requestReceiptValidation, which queries owned one-time and
 * subscription items, or from onPurchasesUpdated after a billing flow. Both paths reach
 * validateReceipts, which adds subscription history and hands off to processPurchases on a worker
 * thread, where each purchase is checked through the app's PurchaseListener and then acknowledged.
 * Network calls go through Retrofit, parse the body into a JSONObject and answer one-shot
 * completion listeners that normally get either a result or an error.
 */
package com.zenvavo.inapppurchasemanager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccess;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccessClaim;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccessClaimWithApplicationPurchase;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccessClaimWithInAppPurchase;
import com.zenvavo.inapppurchasemanager.data.ApplicationLegacyAccessClaimWithLegacyInstall;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.inapppurchasemanager.data.OneTimePurchase;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;
import com.zenvavo.inapppurchasemanager.errors.ApiException;
import com.zenvavo.inapppurchasemanager.errors.BillingClientException;
import com.zenvavo.inapppurchasemanager.service.AuthenticationInterceptor;
import com.zenvavo.inapppurchasemanager.service.CalculatedMobileApiService;
import com.zenvavo.util.AsyncFuture;
import com.zenvavo.util.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Receives Play Billing purchase updates through onPurchasesUpdated because the constructor
 * registers this object as the BillingClient's listener.
 */
public class InAppPurchaseManager
    implements PurchasesUpdatedListener
{
    @NonNull
    private static final String TAG = "InAppPurchaseManager";

    /**
     * Selects the API host through getBaseUrl; setEnvironment replaces it and rebuilds apiService,
     * so the two always match.
     */
    @NonNull
    private Const.Environment environment;

    /**
     * Read at request time by the server calls, so setPackageName affects only requests started
     * afterwards; subscription validation uses the purchase's own package name instead.
     */
    @NonNull
    private String packageName;

    /**
     * Always the application context, so the singleton never keeps an Activity alive; the Activity
     * for a billing flow is passed per call.
     */
    @NonNull
    private final Context context;

    /**
     * Created once and never replaced; its connection is opened lazily by runWhenBillingReady
     * rather than in the constructor.
     */
    @NonNull
    private final BillingClient billingClient;

    /**
     * Rebuilt whenever the environment changes, because the base URL is fixed into the Retrofit
     * instance when it is created.
     */
    @NonNull
    private CalculatedMobileApiService apiService;

    /**
     * Only a weak reference is held, so the owner of the listener must keep it strongly reachable;
     * every forwarding method reads it again at call time.
     */
    @NonNull
    private WeakReference<PurchaseListener> purchaseListenerRef;

    /**
     * Guarded by the synchronized getInstance, which is the only place that assigns it.
     */
    @Nullable
    private static InAppPurchaseManager instance;

    /**
     * Reports the outcome of runWhenBillingReady: null means the client is connected and the
     * billing call may proceed.
     */
    private interface ResultCallback {
        void onResult(@Nullable Exception e);
    }

    private InAppPurchaseManager(@NonNull Context context,
                                 @NonNull Const.Environment environment,
                                 @NonNull String packageName)
    {
        // Even when getInstance passes in an application context, it is normalised again here.
        this.context = context.getApplicationContext();
        this.environment = environment;
        this.packageName = packageName;

        // Pending purchases are enabled so that Play can deliver purchases in the PENDING state,
        // which processPurchases passes to handlePendingPurchase.
        this.billingClient =
            BillingClient.newBuilder(this.context)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Built eagerly with the initial environment so that server requests work before any
        // setter is called.
        this.apiService = createApiService(environment);
    }

    @NonNull
    private CalculatedMobileApiService createApiService(@NonNull Const.Environment environment) {
        // Both values come from string resources and are joined into one HTTP Basic Authorization
        // value for every request.
        final String username = context.getString(R.string.api_username);
        final String password = context.getString(R.string.api_password);

        final String credentials = Credentials.basic(username, password);

        // The interceptor is installed on the client, so every call made through the generated
        // service carries the same credentials.
        final OkHttpClient httpClient =
            new OkHttpClient.Builder()
            .addInterceptor(
                new AuthenticationInterceptor(credentials))
                .build();

        // Retrofit consults converter factories in the order they were added; scalars comes first
        // so plain String values such as the request JSON text are sent as they are, not
        // re-encoded by Gson as a quoted JSON string.
        final Retrofit retrofit =
            new Retrofit.Builder()
                .baseUrl(getBaseUrl(environment))
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return
            retrofit.create(
                CalculatedMobileApiService.class);
    }

    /**
     * Recognises the server's error shape: the body needs an integer statusCode and a result
     * object with a string error. For example, {"statusCode":400,"result":{"error":"bad"}} gives
     * ApiException(400, "bad"). A normal reply such as
     * {"statusCode":200,"result":{"countries":[]}} has no result.error, so getString throws, the
     * exception is printed and defaultError (null at every call site here) is returned, which
     * callers take as success.
     */
    @Nullable
    private static Exception parseApiError(@Nullable JSONObject jsonResponse, @Nullable Exception defaultError) {
        if (jsonResponse != null) {
            try {
                final int statusCode = jsonResponse.getInt("statusCode");

                final JSONObject result = jsonResponse.getJSONObject("result");
                final String errorMessage = result.getString("error");

                return new ApiException(statusCode, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defaultError;
    }

    /**
     * Maps a billing response code to a localised message; OK and any code not listed give null,
     * so the BillingClientException can carry a null message.
     */
    private String getBillingResultMessage(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return context.getString(R.string.error_billing_result_service_disconnected);
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return context.getString(R.string.error_billing_result_feature_not_supported);
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return context.getString(R.string.error_billing_result_service_unavailable);
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return context.getString(R.string.error_billing_result_billing_unavailable);
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return context.getString(R.string.error_billing_result_item_unavailable);
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return context.getString(R.string.error_billing_result_developer_error);
            case BillingClient.BillingResponseCode.ERROR:
                return context.getString(R.string.error_billing_result_error);
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return context.getString(R.string.error_billing_result_user_cancelled);
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return context.getString(R.string.error_billing_result_item_already_owned);
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return context.getString(R.string.error_billing_result_item_not_owned);
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return context.getString(R.string.error_billing_result_service_timeout);
            default:
                return null;
        }
    }

    /**
     * Converts any non-OK BillingResult into an exception and returns null for OK, which is the
     * test every billing callback here uses to split success from failure.
     */
    @Nullable
    private Exception toBillingException(@NonNull BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            final int responseCode = result.getResponseCode();
            final String responseMessage = getBillingResultMessage(responseCode);

            return new BillingClientException(responseCode, responseMessage);
        }

        return null;
    }

    @NonNull
    private JSONObject parseResponseBody(@NonNull Response response)
        throws JSONException, IOException
    {
        // Retrofit puts a 2xx body in body() and any other status in errorBody(), so server error
        // JSON is parsed the same way as a success reply.
        final ResponseBody responseBody =
            response.isSuccessful()
                ? (ResponseBody)response.body()
                : response.errorBody();

        // The resource block closes the body after it has been read as a string; text that is not
        // a JSON object throws JSONException, which each caller turns into a listener error.
        try (responseBody) {
            //noinspection ConstantConditions
            return new JSONObject(responseBody.string());
        }
    }

    /**
     * The system property "inapppurchasemanager.baseUrl", when set, replaces the vendor's host
     * (e.g. http://127.0.0.1:8470/ for the stand-in in stubs/api).
     */
    @NonNull
    private String getBaseUrl(@NonNull Const.Environment environment) {
        // Because one property overrides both branches, setting it makes Development and
        // Production point to the same host.
        switch (environment) {
            case Development:
                return System.getProperty("inapppurchasemanager.baseUrl", "https://api-dev.vendor.example");
            default:
                return System.getProperty("inapppurchasemanager.baseUrl", "https://api.vendor.example");
        }
    }

    /**
     * Builds the final Receipt from the current purchases and the subscription history, and always
     * reports back through onReceiptValidationComplete, with either a receipt or the first error.
     */
    private void processPurchases(@Nullable List<Purchase> purchases,
                                  @Nullable List<PurchaseHistoryRecord> purchaseHistory)
    {
        // Validation blocks while waiting for results, so it must run off the main thread
        if (Util.isMainThread()) {
            // Re-enters this method on a new thread with the same arguments; that second call
            // passes the check and does the work.
            new Thread(() ->
                          processPurchases(purchases, purchaseHistory))
                          .start();

            return;
        }

        // A null list, for example from an OK purchase update without purchases, gives an empty
        // Receipt and no error.
        if (purchases == null) {
            onReceiptValidationComplete(new Receipt(), null);
            return;
        }

        final List<com.zenvavo.inapppurchasemanager.data.Purchase>
            validatedPurchases = new ArrayList<>();

        // Only PURCHASED items are validated and put in the receipt; PENDING items are only
        // announced, and any other state is skipped.
        for (Purchase p: purchases) {
            switch (p.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED: {
                    final Pair<com.zenvavo.inapppurchasemanager.data.Purchase, Exception>
                        validationResult = validatePurchase(p);

                    // The first failed validation ends the whole pass: later purchases are not
                    // validated and only the error is reported.
                    if (validationResult.second != null) {
                        onReceiptValidationComplete(null, validationResult.second);
                        return;
                    }

                    validatedPurchases.add(validationResult.first);

                    break;
                }

                case Purchase.PurchaseState.PENDING: {
                    handlePendingPurchase(p);
                    break;
                }
            }
        }

        // Any subscription history record, even an expired one, marks the receipt as having paid
        // before; a null or empty history marks it as not.
        final boolean donatedInPast = !Util.nullOrEmpty(purchaseHistory);
        final Receipt receipt = new Receipt(validatedPurchases, donatedInPast);

        onReceiptValidationComplete(receipt, null);
    }

    private void handlePendingPurchase(@NonNull Purchase purchase) {
        onPurchasePending(purchase);
    }

    /**
     * Turns the listener's asynchronous validation into a blocking call, which is why
     * processPurchases keeps off the main thread. The pair holds the validated purchase or the
     * error; an exception from waiting becomes the error with a null purchase.
     */
    @NonNull
    private Pair<com.zenvavo.inapppurchasemanager.data.Purchase, Exception> validatePurchase(@NonNull Purchase purchase) {
        final AsyncFuture<Pair<com.zenvavo.inapppurchasemanager.data.Purchase, Exception>>
            result = new AsyncFuture<>();

        onPurchaseValidationRequired(
            purchase,
            (validatedPurchase, error) -> {
                // The acknowledgement runs as soon as the listener answers, whether or not it
                // returned an error, and only when Play has not already acknowledged the purchase.
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }

                result.setResult(Pair.create(validatedPurchase, error));
            });

        try {
            return result.get();
        } catch (Exception e) {
            return Pair.create(null, e);
        }
    }

    /**
     * Fire-and-forget: the outcome is only logged and never reaches the receipt or the listener,
     * so processPurchases does not wait for it.
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        final AcknowledgePurchaseParams params =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(
            params,
            result -> {
                final Exception error = toBillingException(result);

                if (error != null) {
                    Log.d(TAG, "acknowledgePurchase failed");
                    Log.e(TAG, error.getLocalizedMessage());
                } else {
                    Log.d(TAG, "acknowledgePurchase success");
                }
            });
    }

    /**
     * Makes sure the billing connection is up first; a connection failure goes to the listener
     * with a null list. A non-OK query result passes both the list and the exception.
     */
    private void queryPurchases(@NonNull Const.PurchaseType purchaseType,
                                @NonNull PurchasesRequestCompletionListener listener)
    {
        runWhenBillingReady(error -> {
            if (error != null) {
                listener.onComplete(null, error);
                return;
            }

            billingClient.queryPurchasesAsync(
                purchaseType.skuType,
                (result, purchases) -> {
                    final Exception e = toBillingException(result);
                    listener.onComplete(purchases, e);
                });
        });
    }

    /**
     * Same connection and error handling as queryPurchases, but it returns history records, which
     * validateReceipts uses only to tell whether any subscription was bought before.
     */
    private void queryPurchaseHistory(@NonNull Const.PurchaseType purchaseType,
                                             @NonNull PurchaseHistoryRequestCompletionListener listener)
    {
        runWhenBillingReady(error -> {
            if (error != null) {
                listener.onComplete(null, error);
                return;
            }

            billingClient.queryPurchaseHistoryAsync(purchaseType.skuType,
                    (result, purchaseHistory) -> {
                        final Exception e = toBillingException(result);
                        listener.onComplete(purchaseHistory, e);
                    });
        });
    }

    /**
     * Fetches the country list the configuration needs; a transport failure arrives as onFailure
     * and is wrapped in a plain Exception.
     */
    private void requestCountries(@NonNull CountriesRequestCompletionListener listener) {
        final Call<ResponseBody> call =
            apiService.getCountries();

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    // An error body in the server's error shape ends the request here; otherwise
                    // the countries array is read from result.
                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONObject result =
                        jsonResponse.getJSONObject("result");

                    final JSONArray resultArray =
                        result.getJSONArray("countries");

                    final List<Country> countries =
                        new ArrayList<>();

                    // A missing code or postcodeType key throws JSONException, so one bad entry
                    // fails the whole list rather than being skipped.
                    for (int i = 0; i < resultArray.length(); i++) {
                        final JSONObject resultObject =
                            resultArray.getJSONObject(i);

                        final String code =
                            resultObject.getString("code");

                        final Const.PostcodeType postcodeType =
                            Const.PostcodeType.withApiName(
                                resultObject.getString("postcodeType"));

                        countries.add(
                            new Country(code, postcodeType));
                    }

                    listener.onComplete(countries, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    /**
     * Fetches named groups of products for the manager's current package name.
     */
    private void requestProductListings(@NonNull ProductListingsRequestCompletionListener listener) {
        final String packageName = getPackageName();

        final Call<ResponseBody> call =
            apiService.getProductListings(packageName);

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONArray resultArray =
                        jsonResponse
                            .getJSONObject("result")
                            .getJSONArray("productListings");

                    // A TreeMap keeps the listings sorted by name: entries "b" then "a" come back
                    // ordered "a", "b". A repeated name keeps only its last products array.
                    final Map<String, List<Product>> productListings =
                        new TreeMap<>();

                    for (int i = 0; i < resultArray.length(); i++) {
                        final JSONObject resultObject =
                            resultArray.getJSONObject(i);

                        final String name =
                            resultObject.getString("name");

                        final JSONArray productsArray =
                            resultObject.getJSONArray("products");

                        final List<Product> products =
                            new ArrayList<>();

                        // Each product's purchase type is mapped through PurchaseType.withApiName,
                        // so the listings use the same enum as requestProducts.
                        for (int j = 0; j < productsArray.length(); j++) {
                            final JSONObject productObject =
                                productsArray.getJSONObject(j);

                            final String productName =
                                productObject.getString("name");

                            final Const.PurchaseType purchaseType =
                                Const.PurchaseType.withApiName(
                                    productObject.getString("purchaseType"));

                            products.add(
                                new Product(productName, purchaseType));
                        }

                        productListings.put(name, products);
                    }

                    listener.onComplete(productListings, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    /**
     * Fetches the flat product list for the current package name; each entry gives a name and an
     * API purchase type.
     */
    private void requestProducts(@NonNull ProductsRequestCompletionListener listener) {
        final String packageName =
            getPackageName();

        final Call<ResponseBody> call =
            apiService.getProducts(packageName);

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONObject result =
                        jsonResponse.getJSONObject("result");

                    final JSONArray productsArray =
                        result.getJSONArray("products");

                    final List<Product> products =
                        new ArrayList<>();

                    for (int i = 0; i < productsArray.length(); i++) {
                        final JSONObject productObject =
                            productsArray.getJSONObject(i);

                        final String name =
                            productObject.getString("name");

                        final Const.PurchaseType purchaseType =
                            Const.PurchaseType.withApiName(
                                productObject.getString("purchaseType"));

                        products.add(
                            new Product(name, purchaseType));
                    }

                    listener.onComplete(products, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    /**
     * Asks the server for a subscription's state and builds a SubscriptionPurchase whose expiry
     * comes from the server, while the order id and auto-renew flag come from the local Purchase.
     */
    private void requestSubscriptionValidation(@NonNull Product product,
                                               @NonNull Purchase purchase,
                                               @NonNull PurchaseValidationRequestCompletionListener listener)
    {
        // Uses the package name recorded in the purchase, not the manager's packageName field.
        final String packageName = purchase.getPackageName();
        final String productName = product.getName();
        final String purchaseToken = purchase.getPurchaseToken();

        final Call<ResponseBody> call =
            apiService.getSubscription(packageName, productName, purchaseToken);

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONObject result =
                        jsonResponse.getJSONObject("result");

                    final JSONObject purchaseObject =
                        result.getJSONObject("purchase");

                    final JSONObject detailsObject =
                        purchaseObject.getJSONObject("details");

                    // A new formatter is made for every response because SimpleDateFormat is not
                    // thread-safe.
                    final DateFormat format =
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                    // The expiry text has no zone, so it is read as UTC; DateFormat.parse reads
                    // from the start of the string and ignores trailing text such as fractional
                    // seconds or a zone suffix.
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                    final String isoDate = detailsObject.getString("expirationDate");
                    final Date expirationDate = format.parse(isoDate);

                    final String orderId = purchase.getOrderId();
                    final boolean autoRenewing = purchase.isAutoRenewing();

                    final SubscriptionPurchase subscriptionPurchase =
                        new SubscriptionPurchase(product, purchaseToken, orderId, expirationDate, autoRenewing);

                    listener.onComplete(subscriptionPurchase, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    /**
     * Fetches subscription history before processing; if that query fails, the purchases are not
     * processed and only the error is reported.
     */
    private void validateReceipts(@Nullable List<Purchase> purchases) {
        queryPurchaseHistory(Const.PurchaseType.Subscription, (purchaseHistory, error) -> {
            if (error != null) {
                onReceiptValidationComplete(null, error);
                return;
            }

            processPurchases(purchases, purchaseHistory);
        });
    }

    /**
     * When the client is already connected, the callback runs synchronously on the caller's
     * thread; otherwise it runs once, from the setup-finished callback.
     */
    private void runWhenBillingReady(@NonNull ResultCallback callback) {
        if (billingClient.isReady()) {
            callback.onResult(null);
            return;
        }

        billingClient.startConnection(
            new BillingClientStateListenerWrapper(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    final Exception error = toBillingException(result);
                    callback.onResult(error);
                }

                @Override
                public void onBillingServiceDisconnected() { }
            }));
    }

    /**
     * Posts an already built sign-up JSON text and parses the returned legacyAccess object;
     * requestApplicationLegacyAccessSignIn reads its reply the same way.
     */
    private void sendLegacyAccessSignUp(@NonNull JSONObject signUpRequest,
                                        @NonNull ApplicationLegacyAccessRequestCompletionListener listener)
    {
        final String packageName =
            getPackageName();

        final Call<ResponseBody> call =
            apiService.postSignUp(packageName, signUpRequest.toString());

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response)
            {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONObject result =
                        jsonResponse.getJSONObject("result");

                    final JSONObject legacyAccessObject =
                        result.getJSONObject("legacyAccess");

                    final String email =
                        legacyAccessObject.getString("email");

                    // Missing email or deviceId fields throw JSONException and are reported as the
                    // listener's error.
                    final String deviceId =
                        legacyAccessObject.getString("deviceId");

                    final ApplicationLegacyAccess access =
                        new ApplicationLegacyAccess(email, deviceId);

                    listener.onComplete(access, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    @NonNull
    public Const.Environment getEnvironment() {
        return environment;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    /**
     * Forwards to the app's listener together with the application context; the listener must have
     * been set and still be reachable.
     */
    public void onPurchasePending(@NonNull Purchase purchase) {
        final PurchaseListener purchaseListener =
            purchaseListenerRef.get();

        purchaseListener.onPurchasePending(context, purchase);
    }

    /**
     * Called on the processPurchases worker thread, which stays blocked until the listener invokes
     * the given completion listener.
     */
    public void onPurchaseValidationRequired(@NonNull Purchase purchase,
                                             @NonNull PurchaseValidationRequestCompletionListener listener)
    {
        final PurchaseListener purchaseListener =
            purchaseListenerRef.get();

        purchaseListener.onPurchaseValidationRequired(context, purchase, listener);
    }

    /**
     * Any non-OK result, including a user cancel, is reported as a receipt error; on OK the
     * purchases go through the same validation path as requestReceiptValidation.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        final Exception error = toBillingException(result);

        if (error != null) {
            onReceiptValidationComplete(null, error);
            return;
        }

        validateReceipts(purchases);
    }

    /**
     * Single exit point for every receipt outcome, from billing errors, validation errors and
     * finished receipts alike.
     */
    public void onReceiptValidationComplete(@Nullable Receipt receipt, @Nullable Exception error) {
        final PurchaseListener purchaseListener =
            purchaseListenerRef.get();

        purchaseListener.onReceiptValidationComplete(context, receipt, error);
    }

    /**
     * Completion gets null when the reply parses as JSON and does not carry the statusCode and
     * result.error pair; otherwise it gets the ApiException or the parsing exception.
     */
    void requestApplicationLegacyAccessDeletion(@NonNull String email,
                                                @NonNull String installationId,
                                                @NonNull RequestCompletionListener listener) {
        final String packageName =
            getPackageName();

        final Call<ResponseBody> call =
            apiService.deleteLegacyAccess(packageName, email, installationId);

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(new Exception(t));
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response)
            {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    listener.onComplete(apiError);
                } catch (Exception e) {
                    listener.onComplete(e);
                }
            }
        });
    }

    void requestApplicationLegacyAccessSignIn(@NonNull String email,
                                              @NonNull String installationId,
                                              @NonNull ApplicationLegacyAccessRequestCompletionListener listener)
    {
        final String packageName =
            getPackageName();

        // The installation id is sent under the key "token", the same key the sign-up request
        // uses.
        final JSONObject signInRequest =
            new JSONObject();

        try {
            signInRequest.put("email", email);
            signInRequest.put("token", installationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call<ResponseBody> call =
            apiService.postSignIn(packageName, signInRequest.toString());

        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                listener.onComplete(null, new Exception(t));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull Response<ResponseBody> response)
            {
                try {
                    final JSONObject jsonResponse =
                        parseResponseBody(response);

                    final Exception apiError =
                        parseApiError(jsonResponse, null);

                    if (apiError != null) {
                        listener.onComplete(null, apiError);
                        return;
                    }

                    final JSONObject result =
                        jsonResponse.getJSONObject("result");

                    final JSONObject legacyAccessObject =
                        result.getJSONObject("legacyAccess");

                    final String legacyAccessEmail =
                        legacyAccessObject.getString("email");

                    final String deviceId =
                        legacyAccessObject.getString("deviceId");

                    final ApplicationLegacyAccess access =
                        new ApplicationLegacyAccess(legacyAccessEmail, deviceId);

                    listener.onComplete(access, null);
                } catch (Exception e) {
                    listener.onComplete(null, e);
                }
            }
        });
    }

    /**
     * Builds a sign-up request from the email and installation id plus the fields of the given
     * claim type; a claim that matches none of the three types sends only email and token.
     */
    void requestApplicationLegacyAccessSignUp(@NonNull String email,
                                              @NonNull String installationId,
                                              @NonNull ApplicationLegacyAccessClaim applicationLegacyAccessClaim,
                                              @NonNull ApplicationLegacyAccessRequestCompletionListener completionListener)
    {
        final JSONObject request =
            new JSONObject();

        try {
            request.put("email", email);
            request.put("token", installationId);

            // org.json's put removes a key whose value is null, so a claim getter that returns
            // null leaves that field out of the request.
            if (applicationLegacyAccessClaim instanceof ApplicationLegacyAccessClaimWithApplicationPurchase) {
                final ApplicationLegacyAccessClaimWithApplicationPurchase applicationPurchase =
                    (ApplicationLegacyAccessClaimWithApplicationPurchase)applicationLegacyAccessClaim;

                request.put("orderId", applicationPurchase.getOrderId());
                request.put("countryCode", applicationPurchase.getCountryCode());
                request.put("postcode", applicationPurchase.getPostcode());
            } else if (applicationLegacyAccessClaim instanceof ApplicationLegacyAccessClaimWithInAppPurchase) {
                final ApplicationLegacyAccessClaimWithInAppPurchase inAppPurchase =
                    (ApplicationLegacyAccessClaimWithInAppPurchase)applicationLegacyAccessClaim;

                request.put("productName", inAppPurchase.getProductName());
                request.put("purchaseToken", inAppPurchase.getPurchaseToken());
            } else if (applicationLegacyAccessClaim instanceof ApplicationLegacyAccessClaimWithLegacyInstall) {
                final ApplicationLegacyAccessClaimWithLegacyInstall legacyInstall =
                    (ApplicationLegacyAccessClaimWithLegacyInstall)applicationLegacyAccessClaim;

                // This installation id comes from the claim and is sent under "installationId",
                // apart from the "token" value taken from the method argument.
                request.put("installationId", legacyInstall.getInstallationId());
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

        sendLegacyAccessSignUp(request, completionListener);
    }

    /**
     * Runs countries, products and listings one after another, each started from the previous
     * callback; the first error ends the chain, so the listener is called exactly once.
     */
    void requestConfiguration(@NonNull ConfigurationRequestCompletionListener listener) {
        requestCountries((countries, error) -> {
            if (error != null) {
                listener.onComplete(null, error);
                return;
            }

            requestProducts((products, productsError) -> {
                if (productsError != null) {
                    listener.onComplete(null, productsError);
                    return;
                }

                requestProductListings((productListings, productListingsError) -> {
                    if (productListingsError != null) {
                        listener.onComplete(null, productListingsError);
                        return;
                    }

                    // Nulls are replaced by empty collections so that Configuration always
                    // receives non-null values.
                    final List<Country> countriesOrEmpty =
                        countries != null
                            ? countries
                            : Collections.emptyList();

                    final List<Product> productsOrEmpty =
                        products != null
                            ? products
                            : Collections.emptyList();

                    final Map<String, List<Product>> productListingsOrEmpty =
                        productListings != null
                            ? productListings
                            : Collections.emptyMap();

                    final Configuration configuration =
                        new Configuration(countriesOrEmpty, productsOrEmpty, productListingsOrEmpty);

                    listener.onComplete(configuration, null);
                });
            });
        });
    }

    /**
     * Starts the Play purchase screen; the result of launchBillingFlow is ignored because the
     * outcome arrives later through onPurchasesUpdated. A connection failure is reported as a
     * receipt error.
     */
    public void requestProductPayment(@NonNull Activity activity, @NonNull SkuDetails skuDetails) {
        runWhenBillingReady(error -> {
            if (error != null) {
                onReceiptValidationComplete(null, error);
                return;
            }

            final BillingFlowParams params =
                BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            billingClient.launchBillingFlow(activity, params);
        });
    }

    /**
     * Looks up Play SKU details for the given names and type; the details are needed to start
     * requestProductPayment.
     */
    public void requestProductValidation(@NonNull Const.PurchaseType purchaseType,
                                         @NonNull List<String> productNames,
                                         @NonNull ProductValidationRequestCompletionListener listener)
    {
        runWhenBillingReady(error ->
        {
            if (error != null) {
                listener.onComplete(null, error);
                return;
            }

            final SkuDetailsParams params =
                SkuDetailsParams.newBuilder()
                    .setType(purchaseType.skuType)
                    .setSkusList(productNames)
                    .build();

            // A non-OK result passes both whatever details list came back and the exception.
            billingClient.querySkuDetailsAsync(params, (result, skuDetails) -> {
                final Exception e = toBillingException(result);
                listener.onComplete(skuDetails, e);
            });
        });
    }

    /**
     * Intended as the answer to onPurchaseValidationRequired. One-time products are built locally
     * from the Purchase with no server call; every other type is checked by the server.
     */
    public void requestPurchaseValidation(@NonNull Product product,
                                          @NonNull Purchase purchase,
                                          @NonNull PurchaseValidationRequestCompletionListener listener)
    {
        if (product.getPurchaseType() == Const.PurchaseType.OneTime) {
            final String purchaseToken = purchase.getPurchaseToken();
            final String orderId = purchase.getOrderId();
            final int quantity = purchase.getQuantity();

            final OneTimePurchase oneTimePurchase =
                new OneTimePurchase(product, purchaseToken, orderId, quantity);

            listener.onComplete(oneTimePurchase, null);
            return;
        }

        requestSubscriptionValidation(product, purchase, listener);
    }

    /**
     * Collects owned one-time purchases and then owned subscriptions into one list before
     * validating them; the queries run one after another, so the shared list is never changed by
     * two callbacks at once.
     */
    public void requestReceiptValidation() {
        final List<Purchase> purchases = new ArrayList<>();

        queryPurchases(Const.PurchaseType.OneTime, (oneTimePurchases, error) -> {
            // Either query failing ends the run with an error, and any one-time purchases already
            // collected are dropped.
            if (error != null) {
                onReceiptValidationComplete(null, error);
                return;
            }

            if (oneTimePurchases != null) {
                purchases.addAll(oneTimePurchases);
            }

            queryPurchases(Const.PurchaseType.Subscription, (subscriptionPurchases, error1) -> {
                if (error1 != null) {
                    onReceiptValidationComplete(null, error1);
                    return;
                }

                if (subscriptionPurchases != null) {
                    purchases.addAll(subscriptionPurchases);
                }

                validateReceipts(purchases);
            });
        });
    }

    /**
     * Rebuilds the service so that later requests use the new host; requests already queued keep
     * the old one.
     */
    public void setEnvironment(@NonNull Const.Environment environment) {
        this.environment = environment;
        this.apiService = createApiService(environment);
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    /**
     * Must be called before any purchase activity, since every forwarding method reads this
     * reference; passing a new listener replaces the old one.
     */
    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListenerRef = new WeakReference<>(purchaseListener);
    }

    /**
     * Lazily creates the single instance for Production and the calling app's package name; later
     * calls ignore their context argument, so the setters are the only way to change those values.
     */
    @NonNull
    public static synchronized InAppPurchaseManager getInstance(@NonNull Context context) {
        if (instance == null) {
            final Const.Environment environment = Const.Environment.Production;
            final String packageName = context.getPackageName();

            instance =
                new InAppPurchaseManager(
                    context.getApplicationContext(),
                    environment,
                    packageName);
        }

        return instance;
    }

    /**
     * Implemented by the app to receive pending purchases, carry out each purchase validation and
     * get the final receipt or error.
     */
    public interface PurchaseListener {

        void onPurchasePending(@NonNull Context context, @NonNull Purchase purchase);

        /**
         * The implementation must call the listener exactly once, on any thread, because the
         * worker thread in validatePurchase waits for that call.
         */
        void onPurchaseValidationRequired(@NonNull Context context,
                                          @NonNull Purchase purchase,
                                          @NonNull PurchaseValidationRequestCompletionListener listener);

        void onReceiptValidationComplete(@NonNull Context context,
                                         @Nullable Receipt receipt,
                                         @Nullable Exception error);
    }

    /**
     * Completion for queryPurchaseHistory; both values can be null when the connection fails.
     */
    public interface PurchaseHistoryRequestCompletionListener {

        void onComplete(@Nullable List<PurchaseHistoryRecord> purchaseHistory,
                        @Nullable Exception error);
    }

    /**
     * Completion for queryPurchases; after a non-OK query, the list and the error can both be
     * present.
     */
    public interface PurchasesRequestCompletionListener {

        void onComplete(@Nullable List<Purchase> purchases,
                        @Nullable Exception error);
    }

    public interface ProductValidationRequestCompletionListener {

        void onComplete(@Nullable List<SkuDetails> skuDetails,
                        @Nullable Exception error);
    }

    /**
     * Completion for a single purchase validation, normally with one of its two values non-null.
     */
    public interface PurchaseValidationRequestCompletionListener {

        void onComplete(@Nullable com.zenvavo.inapppurchasemanager.data.Purchase purchase,
                        @Nullable Exception error);
    }

    public interface ProductsRequestCompletionListener {

        void onComplete(@Nullable List<Product> products, @Nullable Exception error);
    }

    /**
     * Listing name mapped to its products, in name order.
     */
    public interface ProductListingsRequestCompletionListener {

        void onComplete(@Nullable Map<String, List<Product>> productListings,
                        @Nullable Exception error);
    }

    public interface CountriesRequestCompletionListener {

        void onComplete(@Nullable List<Country> countries, @Nullable Exception error);
    }

    public interface ApplicationLegacyAccessRequestCompletionListener {

        void onComplete(@Nullable ApplicationLegacyAccess access, @Nullable Exception error);
    }

    public interface ConfigurationRequestCompletionListener {

        void onComplete(@Nullable Configuration configuration, @Nullable Exception error);
    }

    /**
     * Used where there is no result value, so a null error alone means success.
     */
    public interface RequestCompletionListener {

        void onComplete(@Nullable Exception error);
    }
}
