/*
 * Loads and keeps current the SDK's remote configuration, its publication list and its HTML
 * scripts, storing each in MediaCache and the publications also in memory. load() starts the
 * config and publication checks side by side, fetches scripts only after config succeeds, and
 * reports once through notifyWhenReady when all three are settled. After that first report, two
 * static CountDownTimers keep re-fetching config and publications at their server-given TTLs, and
 * a config refresh may in turn trigger a scripts fetch. Each request is signed with an HMAC over a
 * timestamp and the package name.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Lazily created singleton; getInstance does no locking, so it relies on being called from a
     * single thread.
     */
    private static ConfigManager instance;

    /**
     * At most one pending timer of each kind exists, because every schedule call cancels the
     * previous one first.
     */
    private static CountDownTimer configTimer;
    private static CountDownTimer pubsTimer;

    /**
     * The contexts for the latest schedule calls, kept static so timer callbacks can reach the
     * singleton after the scheduling call has returned.
     */
    private static Context configContext, pubsContext;

    private static final String BRAVOTRA_TAG = "BravotraSDK";

    /** The ad server; the system property bravotra.adserver.url points it at a stand-in. */
    private static String adServer() {
        return System.getProperty("bravotra.adserver.url", "https://sdk.adserver.example");
    }

    /**
     * In-memory copy of the cached publication array, searched by zone in the lookup methods
     * below.
     */
    private ArrayList<JSONObject> publications = new ArrayList<JSONObject>();

    /**
     * Each status is 0 while its step is pending, 1 when it failed and 2 when it succeeded;
     * notifyWhenReady reads all three.
     */
    private int configStatus = 0;
    private int pubsStatus = 0;
    private int scriptsStatus = 0;

    /**
     * Callers get error == null on success; result carries the version string for config steps and
     * is null otherwise.
     */
    public interface ResultCallback {
        void onResult(String error, String result);
    }

    /**
     * The context is only used on the first call, to build the instance and read the cache.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }

        return instance;
    }

    /**
     * Seeds the in-memory list from the stored array so zone lookups work before any network
     * reply.
     */
    private ConfigManager(Context context) {
        publications = new ArrayList<JSONObject>();
        setPublications(context, loadCachedPublications(context));
    }

    /**
     * Config and publications run side by side; the scripts step is nested inside the config
     * callback because it needs the version the config step returns.
     */
    public void load(final Context context, final ResultCallback callback) {
        // ensure config
        ensureConfig(context, new ResultCallback() {
            @Override
            public void onResult(String error, String ver) {
                if (error != null) {
                    // scriptsStatus is set here too, since scripts are never requested after a
                    // config failure and notifyWhenReady would otherwise wait on it forever.
                    configStatus = 1;
                    scriptsStatus = 1;
                    notifyWhenReady(context, callback);
                }
                else {
                    configStatus = 2;

                    Logger.verbose(BRAVOTRA_TAG, "dbg: ### Convoy Version: " + getInstance(context).getConvoyVersion(context));

                    // ensure scripts
                    ensureScripts(context, ver, new ResultCallback() {
                        @Override
                        public void onResult(String error, String ver) {
                            if (error != null) {
                                scriptsStatus = 1;
                            }
                            else {
                                scriptsStatus = 2;
                            }

                            notifyWhenReady(context, callback);
                        }
                    });
                }
            }
        });

        // ensure publications
        ensurePublications(context, new ResultCallback() {
            @Override
            public void onResult(String error, String ver) {
                if (error != null) {
                    pubsStatus = 1;
                }
                else {
                    pubsStatus = 2;
                }

                notifyWhenReady(context, callback);
            }
        });
    }

    /**
     * Called after each step settles; only the call that finds all three statuses nonzero reports.
     * One failed step is enough to report "no config", and the refresh timers are started either
     * way.
     */
    private void notifyWhenReady(final Context context, final ResultCallback callback) {
        if ((configStatus == 0) || (pubsStatus == 0) || (scriptsStatus == 0)) {
            return;
        }

        // notify
        if ((configStatus == 1) || (pubsStatus == 1) || (scriptsStatus == 1)) {
            callback.onResult("no config", null);
        }
        else {
            callback.onResult(null, null);
        }

        // start process
        scheduleRefreshes(context);
    }

    /**
     * Fetches config when either the stored ssp_url or the stored convoy_version is empty;
     * otherwise it answers synchronously with the stored version, so with a warm cache the
     * callback runs before load() reaches the publications step.
     */
    private void ensureConfig(final Context context, final ResultCallback callback) {
        final String sspUrl = ConfigManager.getInstance(context).getSspUrl(context);
        final String convoyVersion = ConfigManager.getInstance(context).getConvoyVersion(context);
        if ((sspUrl == null) || (sspUrl.length() <= 0)) {
            fetchConfig(context, new ResultCallback() {
                @Override
                public void onResult(String error, String ver) {
                    callback.onResult(error, ver);
                }
            });
        }
        else if ((convoyVersion == null) || (convoyVersion.length() <= 0)) {
            fetchConfig(context, new ResultCallback() {
                @Override
                public void onResult(String error, String ver) {
                    callback.onResult(error, ver);
                }
            });
        }
        else {
            callback.onResult(null, convoyVersion);
        }
    }

    /**
     * A cached array that is missing, unparsable or empty (loadCachedPublications returns [] for
     * all three) leads to a network fetch.
     */
    private void ensurePublications(final Context context, final ResultCallback callback) {
        JSONArray pubs = ConfigManager.getInstance(context).loadCachedPublications(context);
        if ((pubs == null) || (pubs.length() <= 0)) {
            fetchPublications(context, new ResultCallback() {
                @Override
                public void onResult(String error, String ver) {
                    callback.onResult(error, null);
                }
            });
        }
        else {
            callback.onResult(null, null);
        }
    }

    /**
     * Scripts are fetched only when no controller.html is stored; a version change is handled
     * later by parseConfig on timer refreshes.
     */
    private void ensureScripts(final Context context, final String convoyVersion, final ResultCallback callback) {
        String controllerHtml = ConfigManager.getInstance(context).getControllerHtml(context);
        if ((controllerHtml == null) || (controllerHtml.length() <= 0)) {
            fetchScripts(context, convoyVersion, new ResultCallback() {
                @Override
                public void onResult(String error, String ver) {
                    callback.onResult(error, null);
                }
            });
        }
        else {
            callback.onResult(null, null);
        }
    }

    /**
     * Each next query runs once its TTL has passed since the last attempt, or after 100 ms if that
     * moment is already past. Example: last config attempt at 1,000,000 ms, TTL 3,600,000 ms, now
     * 2,000,000 ms gives a delay of 2,600,000 ms.
     */
    private void scheduleRefreshes(Context context) {
        long now = System.currentTimeMillis();

        // Trigger next configuration query
        long lastQueriedConfigAt = MediaCache.getInstance(context).getLong("prefsLastTimeGotConfig", 0L);
        lastQueriedConfigAt = lastQueriedConfigAt + getConfigTtl(context);
        if (now > lastQueriedConfigAt) {
            scheduleConfigQuery(context, 100L);
        }
        else {
            scheduleConfigQuery(context, lastQueriedConfigAt - now);
        }

        // Trigger next Publications query
        long lastQueriedPubsAt = MediaCache.getInstance(context).getLong("prefsLastTimeGotPubs", 0L);
        lastQueriedPubsAt = lastQueriedPubsAt + getPublicationsTtl(context);
        // Because && short-circuits, the pubs force flag is read and cleared only while the TTL
        // has not expired; a set flag turns the wait into 100 ms.
        if ((now <= lastQueriedPubsAt) && (this.consumeForceUpdatePubs(context) == false)) {
            schedulePubsQuery(context, lastQueriedPubsAt - now);
        }
        else {
            schedulePubsQuery(context, 100L);
        }
    }

    private void cancelConfigTimer() {
        if (configTimer != null) {
            configTimer.cancel();
            configTimer = null;
        }
    }

    /**
     * The tick interval is a twentieth of the delay, raised to 1 ms when that rounds to zero (a 10
     * ms delay gives 0, so 1 ms); ticks do nothing and only onFinish matters.
     */
    private void scheduleConfigQuery(Context context, long howMuchLater) {
        cancelConfigTimer();

        configContext = context;
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Trigger next Config query for: " + howMuchLater);

        long tickMs = (howMuchLater / 20L);
        if(tickMs == 0L) {
            tickMs = 1L;
        }

        configTimer = new CountDownTimer(howMuchLater, tickMs) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                configTimer = null;
                // A null callback makes fetchConfig run in refresh mode, where parseConfig may
                // also reload the scripts.
                ConfigManager.getInstance(configContext).fetchConfig(configContext, null);
            }
        };

        if (configTimer != null) {
            configTimer.start();
        }
    }

    private void cancelPubsTimer() {
        if (pubsTimer != null) {
            pubsTimer.cancel();
            pubsTimer = null;
        }
    }

    /**
     * On expiry it compares the server's PUBLICATIONS_TS from the last config with the one stored
     * after the last successful publications fetch; when both are nonzero and the server's is not
     * newer, the fetch is skipped and the timer re-armed for another TTL.
     */
    private void schedulePubsQuery(final Context context, long howMuchLater) {
        cancelPubsTimer();

        pubsContext = context;
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Trigger next Publications query for: " + howMuchLater);

        long tickMs = (howMuchLater / 20L);
        if(tickMs == 0L) {
            tickMs = 1L;
        }

        pubsTimer = new CountDownTimer(howMuchLater, tickMs) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                pubsTimer = null;

                long localTs = MediaCache.getInstance(context).getLong("prefsLocalPubsTS", 0L);
                long updatedTs = MediaCache.getInstance(context).getLong("PUBLICATIONS_TS", 0L);
                if ((localTs != 0L) && (updatedTs != 0L) && (updatedTs <= localTs)) {
                    Logger.verbose(BRAVOTRA_TAG, "dbg: ### Publications timestamp is up to date, so re-trigerring ###");
                    schedulePubsQuery(context, getPublicationsTtl(context));
                }
                else {
                    ConfigManager.getInstance(pubsContext).fetchPublications(pubsContext, null);
                }
            }
        };

        if (pubsTimer != null) {
            pubsTimer.start();
        }
    }

    /**
     * Every outcome, whether success, "ok", bad JSON or network error, re-arms the config timer
     * with the current TTL, so the refresh loop never stops after the first call.
     */
    private void fetchConfig(final Context context, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());
        String appIdentifier = context.getPackageName();

        // generate signature
        final String signature = signRequest(ts, appIdentifier);

        // generate url
        long configTs = MediaCache.getInstance(context).getLong("CONFIGURATION_TS",0L);
        String url = adServer() + "/api/init?ts=" + ts;
        url = url + "&app_identifier=" + appIdentifier + "&key=" + signature;

        // The stored CONFIGURATION_TS is sent only after a config has been parsed once (it starts
        // at 0).
        if (configTs != 0L) {
            url = url + "&config_ts=" + configTs;
        }

        url = url + "&platform=android";
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Config url: " + url);

        // register request
        long now = System.currentTimeMillis();
        // Stamped before the request is sent, so scheduleRefreshes counts the TTL from the last
        // attempt, not the last success.
        MediaCache.getInstance(context).putLong("prefsLastTimeGotConfig", now);

        // attempt to connect
        StringRequest req = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body of "ok" (any case) is not parsed; the stored config stays and the
                    // stored version is returned.
                    if ((response != null) && response.equalsIgnoreCase("ok")) {
                        scheduleConfigQuery(context, getConfigTtl(context));

                        if (callback != null) {
                            callback.onResult(null, getConvoyVersion(context));
                        }
                    }
                    else {
                        JSONObject configData = new JSONObject(response);
                        // callback == null marks a timer-driven refresh, which lets parseConfig
                        // decide whether to re-fetch scripts.
                        String convoyVersion = parseConfig(context, configData, (callback == null));
                        scheduleConfigQuery(context, getConfigTtl(context));

                        if (callback != null) {
                            callback.onResult(null, convoyVersion);
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(BRAVOTRA_TAG, "dbg: ### Config json err: " + e.getMessage());
                    scheduleConfigQuery(context, getConfigTtl(context));

                    if (callback != null) {
                        if ((e.toString() == null) || (e.toString().length() == 0)) {
                            callback.onResult("unknown error", null);
                        }
                        else {
                            callback.onResult(e.getMessage(), null);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(BRAVOTRA_TAG, "dbg: ### Config err: " + error.toString());
                scheduleConfigQuery(context, getConfigTtl(context));

                if (callback != null) {
                    if ((error == null) || (error.toString() == null) || (error.toString().length() == 0)) {
                        callback.onResult("unknown error", null);
                    }
                    else {
                        callback.onResult(error.toString(), null);
                    }
                }
            }
        });

        NetworkQueue.getInstance(context).add(context, req);
    }

    /**
     * On success the array is both persisted and loaded into memory, and prefsLocalPubsTS is set
     * to the server timestamp from the last config, which is what schedulePubsQuery compares
     * against.
     */
    private void fetchPublications(final Context context, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());
        String appIdentifier = context.getPackageName();

        // generate signature
        String signature = signRequest(ts, appIdentifier);

        // generate url
        String url = adServer() + "/api/publications?ts=" + ts;
        url = url + "&platform=android";
        url = url + "&app_identifier=" + appIdentifier + "&key=" + signature;
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Publications url: " + url);

        // register request
        long now = System.currentTimeMillis();
        MediaCache.getInstance(context).putLong("prefsLastTimeGotPubs", now);

        // queue request
        JsonArrayRequest req = new JsonArrayRequest(JsonArrayRequest.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                savePublications(context, response);
                setPublications(context, response);

                schedulePubsQuery(context, getPublicationsTtl(context));

                // update local timestamp
                Logger.verbose(BRAVOTRA_TAG, "dbg: ### Publications read OK, so updating local timestamp ###");
                long updatedTs = MediaCache.getInstance(context).getLong("PUBLICATIONS_TS", 0L);
                MediaCache.getInstance(context).putLong("prefsLocalPubsTS", updatedTs);

                if (callback != null) {
                    callback.onResult(null, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(BRAVOTRA_TAG, "dbg: ### Publications err: " + error.toString());
                schedulePubsQuery(context, getPublicationsTtl(context));

                if (callback != null) {
                    if ((error == null) || (error.toString() == null) || (error.toString().length() == 0)) {
                        callback.onResult("unknown error", null);
                    }
                    else {
                        callback.onResult(error.toString(), null);
                    }
                }
            }
        });

        NetworkQueue.getInstance(context).add(context, req);
    }

    /**
     * Unlike the other fetches, this neither stamps a last-attempt time nor reschedules itself; it
     * runs only from ensureScripts or from parseConfig.
     */
    private void fetchScripts(final Context context, final String convoyVersion, final ResultCallback callback) {
        String ts = String.valueOf(System.currentTimeMillis());
        String appIdentifier = context.getPackageName();

        // generate signature
        String signature = signRequest(ts, appIdentifier);

        // generate url
        String url = adServer() + "/api/scripts?ts=" + ts;
        url = url + "&app_identifier=" + appIdentifier + "&key=" + signature;
        url = url + "&convoy_version=" + convoyVersion;
        url = url + "&platform=android";
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Scripts url: " + url);

        // attempt to connect
        JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                saveScripts(context, response);

                if (callback != null) {
                    callback.onResult(null, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(BRAVOTRA_TAG, "dbg: ### Scripts err: " + error.toString());

                if (callback != null) {
                    if ((error == null) || (error.toString() == null) || (error.toString().length() == 0)) {
                        callback.onResult("unknown error", null);
                    }
                    else {
                        callback.onResult(error.toString(), null);
                    }
                }
            }
        });

        NetworkQueue.getInstance(context).add(context, req);
    }

    /**
     * Signs ts followed by the package name with HMAC-SHA256, Base64-encodes it without line
     * breaks and URL-encodes the result, because Base64 output can contain +, / and =. Any
     * exception returns null.
     */
    private String signRequest(String ts, String appIdentifier) {
        try {
            // generate signature
            String msg = ts + appIdentifier;
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec("HMAC_SECRET_PLACEHOLDER".getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            String signature = Base64.encodeToString(sha256_HMAC.doFinal(msg.getBytes()), Base64.NO_WRAP);
            signature = URLEncoder.encode(signature, "UTF-8");
            return signature;
        }
        catch (Exception e) {}
        return null;
    }

    /**
     * Copies each known key of the config reply into MediaCache, updates the DMP state and, when
     * reloadscripts is true, may start a scripts fetch. It returns the new version, or "" if
     * parsing failed before that key.
     */
    private String parseConfig(Context context, JSONObject response, boolean reloadscripts) {
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Config resp: " + response.toString());

        String old_ver = getConvoyVersion(context);
        String convoy_version = "";

        try {
            // optString returns an empty string for an absent value, so a key missing from the
            // reply overwrites the stored value with "".
            String app_identifier = response.optString(JsonUtils.findKey(response,"app_identifier"));
            if (app_identifier != null) {
                MediaCache.getInstance(context).putString("app_identifier", app_identifier);
            }

            String ssp_url = response.optString(JsonUtils.findKey(response,"ssp_url"));
            if (ssp_url != null) {
                MediaCache.getInstance(context).putString("ssp_url", ssp_url);
            }

            String dmp_url = response.optString(JsonUtils.findKey(response,"dmp_url"));
            if (dmp_url != null) {
                MediaCache.getInstance(context).putString("dmp_url", dmp_url);
            }

            String convoy_url = response.optString(JsonUtils.findKey(response,"convoy_url"));
            if (convoy_url != null) {
                MediaCache.getInstance(context).putString("convoy_url", convoy_url);
            }

            convoy_version = response.optString(JsonUtils.findKey(response,"convoy_version"));
            if (convoy_version != null) {
                MediaCache.getInstance(context).putString("convoy_version", convoy_version);
            }

            String reporting_server_url = response.optString(JsonUtils.findKey(response,"reporting_server_url"));
            if (reporting_server_url != null) {
                MediaCache.getInstance(context).putString("reporting_server_url", reporting_server_url);
            }

            if (response.has("refreshRate")) {
                int refreshRate = response.optInt(JsonUtils.findKey(response,"refreshRate"));
                MediaCache.getInstance(context).putInt("refreshRate", refreshRate);
            }

            // A missing TTL keeps the one stored before (one hour at first), so the timers never
            // re-arm with no delay. The publications and scripts TTLs fall back to it when they are
            // zero or negative.
            long ttl = response.optLong(JsonUtils.findKey(response,"TTL"), getConfigTtl(context));
            MediaCache.getInstance(context).putLong("ttl", ttl);

            long pubTtl = response.optLong(JsonUtils.findKey(response,"PUBLICATIONS_TTL"));
            if (pubTtl <= 0) pubTtl = ttl;
            MediaCache.getInstance(context).putLong("PUBLICATIONS_TTL", pubTtl);

            long scriptTtl = response.optLong(JsonUtils.findKey(response,"SCRIPTS_TTL"));
            if (scriptTtl <= 0) scriptTtl = ttl;
            MediaCache.getInstance(context).putLong("SCRIPTS_TTL", scriptTtl);

            long cfgTs = response.optLong(JsonUtils.findKey(response,"CONFIGURATION_TS"));
            MediaCache.getInstance(context).putLong("CONFIGURATION_TS", cfgTs);

            long pubTs = response.optLong(JsonUtils.findKey(response,"PUBLICATIONS_TS"));
            MediaCache.getInstance(context).putLong("PUBLICATIONS_TS", pubTs);

            // One server flag is copied to three keys so publications and scripts can each consume
            // their own copy once.
            boolean forceUpdate = response.optBoolean(JsonUtils.findKey(response,"FORCE_UPDATE"));
            MediaCache.getInstance(context).putBoolean("FORCE_UPDATE", forceUpdate);
            MediaCache.getInstance(context).putBoolean("FORCE_UPDATE_PUBS", forceUpdate);
            MediaCache.getInstance(context).putBoolean("FORCE_UPDATE_SCRIPTS", forceUpdate);

            boolean kill = response.optBoolean(JsonUtils.findKey(response,"KILL"));
            MediaCache.getInstance(context).putBoolean("KILL", kill);

            // DMP switch
            boolean use_dmp = response.optBoolean(JsonUtils.findKey(response,"USE_DMP"));
            MediaCache.getInstance(context).putBoolean("USE_DMP", use_dmp);

            // Reads the previous DMP state before overwriting it, so the switch below acts only on
            // transitions. Example: state 1 and USE_DMP true clears the DMP cache and starts
            // updates; state 2 and false stops them; state 2 and true does nothing.
            int last_state_use_dmp = MediaCache.getInstance(context).getInt("USE_DMP_OR_UNKNOWN", 0);
            MediaCache.getInstance(context).putInt("USE_DMP_OR_UNKNOWN", (use_dmp == true)? 2 : 1);

            switch (last_state_use_dmp) {
                case 0: // UNKNOWN
                case 1: // FALSE
                {
                    if (use_dmp) {
                        JsonUtils.clearDmpCache(context);

                        JsonUtils.startDmpUpdates(context, true);
                    }
                }
                break;
                case 2: // TRUE
                {
                    if (!use_dmp) {
                        JsonUtils.stopDmpUpdates(context);
                    }
                }
                break;
            }
        }
        catch (Exception e) {}

        if (reloadscripts == true) {
            // Scripts are re-fetched when no controller is stored, when the version changed
            // (ignoring case), or when the force flag is set; the flag is read and cleared only if
            // the first two tests are false.
            if (
                    (ConfigManager.getInstance(context).getControllerHtml(context).length() == 0) ||
                    (old_ver.equalsIgnoreCase(convoy_version) == false) ||
                    (consumeForceUpdateScripts(context) == true)
                    ) {
                ConfigManager.getInstance(context).fetchScripts(context, convoy_version, null);
            }
        }

        return convoy_version;
    }

    /**
     * The array is stored as its JSON text under the key loadCachedPublications reads.
     */
    private void savePublications(Context context, JSONArray response) {
        Logger.debug(BRAVOTRA_TAG, "dbg: ### Publications resp: " + response.toString());

        try {
            MediaCache.getInstance(context).putString("publications_array", response.toString());
        }
        catch (Exception e) {}
    }

    /**
     * Never returns null: a missing entry parses as "[]" and unparsable text gives an empty array.
     */
    private JSONArray loadCachedPublications(Context context) {
        String cachedResponse = MediaCache.getInstance(context).getString("publications_array","[]");

        JSONArray arr = new JSONArray();
        try {
            arr = new JSONArray(cachedResponse);
        }
        catch (JSONException e) {}

        return arr;
    }

    /**
     * Replaces the whole list; if an element is not a JSON object, parsing stops there and only
     * the elements before it are kept.
     */
    private void setPublications(Context context, JSONArray response) {
        publications.clear();

        if (response != null) {
            try {
                if ((response != null) && (response.length() > 0)) {
                    int totalCount = response.length();
                    for (int i = 0; i < totalCount; ++i) {
                        JSONObject pub = response.getJSONObject(i);
                        publications.add(pub);
                    }
                }
            }
            catch (JSONException e) {}
        }
    }

    /**
     * Zones match the publication's "invh" value ignoring case. The first match that has a
     * features object decides; a match without one is skipped. It is false when nothing matches.
     */
    public boolean isOpenInExternal(String zone) {
        if ((publications != null) && (publications.size() > 0)) {
            for (JSONObject pub : publications) {
                if (pub != null) {
                    String zoneId = JsonUtils.getString(pub,"invh");
                    if ((zoneId != null) && zoneId.equalsIgnoreCase(zone)) {
                        JSONObject features = JsonUtils.getJSONObject(pub,"features");
                        if (features != null) {
                            return JsonUtils.getBoolean(features,"openInExternal");
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the first matching publication's own refreshRate, skipping matches that have none;
     * -1 means no zone-specific rate.
     */
    public int getPublicationRefreshRate(String zone) {
        if ((publications != null) && (publications.size() > 0)) {
            for (JSONObject pub : publications) {
                if (pub != null) {
                    String zoneId = JsonUtils.getString(pub,"invh");
                    // check if there's a specific refresh rate for this publication
                    if ((zoneId != null) && zoneId.equalsIgnoreCase(zone) && pub.has("refreshRate")) {
                        return JsonUtils.getInt(pub,"refreshRate");
                    }
                }
            }
        }

        return -1;
    }

    /**
     * First publication whose "invh" equals the zone ignoring case, or null.
     */
    public JSONObject getPublication(String zone) {
        if ((publications != null) && (publications.size() > 0)) {
            for (JSONObject pub : publications) {
                if (pub != null) {
                    String zoneId = JsonUtils.getString(pub,"invh");
                    if ((zoneId != null) && zoneId.equalsIgnoreCase(zone)) {
                        return pub;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Stores controller.html, tag.html and player.html under the same keys the getters read.
     */
    private void saveScripts(Context context, JSONObject response) {
        try {
            String controller_html = response.optString(JsonUtils.findKey(response,"controller.html"));
            if (controller_html != null) {
                Logger.debug(BRAVOTRA_TAG, "dbg: ### Scripts resp: Got controller OK");
                MediaCache.getInstance(context).putString("controller.html", controller_html);
            }

            String tag_html = response.optString(JsonUtils.findKey(response,"tag.html"));
            if (tag_html != null) {
                Logger.debug(BRAVOTRA_TAG, "dbg: ### Scripts resp: Got tag.html OK");
                MediaCache.getInstance(context).putString("tag.html", tag_html);
            }

            String player_html = response.optString(JsonUtils.findKey(response,"player.html"));
            if (player_html != null) {
                Logger.debug(BRAVOTRA_TAG, "dbg: ### Scripts resp: Got video.html OK");
                MediaCache.getInstance(context).putString("player.html", player_html);
            }
        }
        catch (Exception e) {}
    }

    public String getControllerHtml(Context context) {
        return MediaCache.getInstance(context).getString("controller.html", "");
    }

    protected String getSspUrl(Context context) {
        return MediaCache.getInstance(context).getString("ssp_url", "");
    }

    public String getDmpUrl(Context context) {
        return MediaCache.getInstance(context).getString("dmp_url", "");
    }

    protected String getConvoyVersion(Context context) {
        return MediaCache.getInstance(context).getString("convoy_version", "");
    }

    protected long getConfigTtl(Context context) {
        // Defaults to 3,600,000 ms, one hour, until a config supplies a TTL.
        return MediaCache.getInstance(context).getLong("ttl", 3600000L);
    }

    protected long getPublicationsTtl(Context context) {
        return MediaCache.getInstance(context).getLong("PUBLICATIONS_TTL", 3600000L);
    }

    public int getRefreshRate(Context context) {
        return MediaCache.getInstance(context).getInt("refreshRate", 10);
    }

    /**
     * Read-and-clear: returns true at most once per server FORCE_UPDATE.
     */
    protected boolean consumeForceUpdatePubs(Context context) {
        boolean forceUpdate = MediaCache.getInstance(context).getBoolean("FORCE_UPDATE_PUBS", false);
        MediaCache.getInstance(context).putBoolean("FORCE_UPDATE_PUBS", false);
        if (forceUpdate) {
            Logger.verbose(BRAVOTRA_TAG, "dbg: ### FORCE_UPDATE_PUBS ###");
        }
        return forceUpdate;
    }

    protected boolean consumeForceUpdateScripts(Context context) {
        boolean forceUpdate = MediaCache.getInstance(context).getBoolean("FORCE_UPDATE_SCRIPTS", false);
        MediaCache.getInstance(context).putBoolean("FORCE_UPDATE_SCRIPTS", false);
        if (forceUpdate) {
            Logger.verbose(BRAVOTRA_TAG, "dbg: ### FORCE_UPDATE_SCRIPTS ###");
        }
        return forceUpdate;
    }

    public int getUseDmpState(Context context) {
        // State:
        //  0 = UNKNOWN
        //  1 = FALSE
        //  2 = TRUE
        return MediaCache.getInstance(context).getInt("USE_DMP_OR_UNKNOWN", 0);
    }

    /**
     * True only for state 2; both an unknown and a false state count as not using DMP.
     */
    public boolean isUseDmp(Context context) {
        return (getUseDmpState(context) == 2);
    }
}
