/*
 * Connects native ad objects to a JavaScript controller reached through BridgeBase's evaluate.
 * App-side load, show and deallocate calls run controller functions such as BannerLoad with JSON
 * arguments. The controller calls back through the ListenerBridge and ControllerBridge objects
 * attached in the constructor; those look the ad up by guid in four static registries and post
 * listener events through handler inside a MainThreadTask. Ads must be registered before their
 * callbacks arrive, since an unknown guid is dropped. One static instance is shared through
 * getOrCreate and getInstance, and the static acquireLock and releaseLock expose a single-permit
 * semaphore for callers that must serialize work.
 */
package com.bravotra.android.core.bridge;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.bravotra.android.AppSettings;
import com.bravotra.android.Ads.BannerInner;
import com.bravotra.android.Ads.BannerInner.BannerListener;
import com.bravotra.android.Ads.Interstitial;
import com.bravotra.android.Ads.Interstitial.InterstitialListener;
import com.bravotra.android.Ads.InterstitialActivity;
import com.bravotra.android.Ads.NativeAd;
import com.bravotra.android.Ads.NativeAd.NativeAdListener;
import com.bravotra.android.core.ConfigManager;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.bridge.js.StorageBridge;
import com.bravotra.android.core.bridge.js.SystemBridge;
import com.bravotra.android.core.bridge.cache.VideoCacheManager;
import com.bravotra.android.core.services.Analytics;
import com.bravotra.android.core.utils.MainThreadTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge extends BridgeBase
{
	/**
	 * Assigned only by getOrCreate and never reset in this class, so once built the same bridge
	 * serves every later caller.
	 */
	private static WebBridge instance = null;
	
	// The controller's script thread reads these while the app thread registers and unregisters.
	private static Map<String, BannerInner> banners = Collections.synchronizedMap(new HashMap<String, BannerInner>());
	private static Map<String, Interstitial> interstitials = Collections.synchronizedMap(new HashMap<String, Interstitial>());
	/**
	 * Interstitial activities are tracked apart from Interstitial objects under the same kind of
	 * guid key; callFunc and CloseAd look here, and CloseAd checks this map before the
	 * interstitials map.
	 */
	private static Map<String, InterstitialActivity> interstitialActivities = Collections.synchronizedMap(new HashMap<String, InterstitialActivity>());
	private static Map<String, NativeAd> natives = Collections.synchronizedMap(new HashMap<String, NativeAd>());

	private final Context context;
	/**
	 * Stays null if VideoCacheManager.getInstance returns null; cacheVideoURL then hands back the
	 * URL unchanged.
	 */
	VideoCacheManager videoCache;
	
	/**
	 * The first call builds the bridge and hands initCallback to the BridgeBase constructor. Later
	 * calls ignore context and apiKey and invoke initCallback at once with the existing instance,
	 * so a caller's callback fires either way.
	 */
	public static WebBridge getOrCreate(Context context, String apiKey, InitCallback initCallback) throws BridgeException
	{
		if (instance == null)
		{
			instance = new WebBridge(context, apiKey, initCallback);
		}
		else if (initCallback != null)
		{
			initCallback.onInitialized(instance);
		}
		return instance;
	}
	
	/**
	 * Returns null until getOrCreate has succeeded; sendControllerCall treats null as "nothing to
	 * do".
	 */
	public static WebBridge getInstance()
	{
		return instance;
	}
	
	/**
	 * Logs an error and returns false when there is no instance or BridgeBase reports it is not
	 * initialized. Load and deallocate paths return early on false without telling any listener.
	 */
	public static boolean isReady()
	{
		if (instance == null || !instance.isInitialized())
		{
			Logger.error("BravotraSDK", "### Looks like you BravotraSDK is not ready yet ###");
			return false;
		}
		return true;
	}
	
	public WebBridge(Context context, String apiKey, InitCallback initCallback) throws BridgeException
	{
		super(context, apiKey, initCallback);
		this.context = context;
		// Gives the static lock a new fair single-permit semaphore, so queued acquireLock callers
		// are served in arrival order.
		lock = new Semaphore(1, true);
		videoCache = VideoCacheManager.getInstance(this.context);
		// Each script-facing object is passed to addBridge with a name. The "MFXController" string
		// must match the guid that ControllerBridge.callFunc tests to route a call to the
		// controller script.
		addBridge(new SystemBridge(this.context), "MFXSystem");
		addBridge(new StorageBridge(this.context), "MFXStorage");
		addBridge(new ControllerBridge(this.context), "MFXController");
		addBridge(new ListenerBridge(this.context), "MFXListener");
	}	
	
	/**
	 * Callable from script. Returns the value cacheVideo gives for the URL, or the URL itself when
	 * no cache manager exists.
	 */
	@JavascriptInterface
	public String cacheVideoURL(String url)
	{
		String res = url;
		if(videoCache !=null)
			res = videoCache.cacheVideo(url, false);
		return res;
	}
	
	// Synchronization utils
	private static Semaphore lock = null;
	
	/**
	 * Blocks until the single permit is free. Returns false if the thread is interrupted while
	 * waiting; in that case no permit is held and the caller must not call releaseLock.
	 */
	public static boolean acquireLock()
	{
		if (lock == null)
		{
			lock = new Semaphore(1, true);
		}
		
		try
		{
			lock.acquire();
		}
		catch(InterruptedException e)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Always returns true. Each call must follow a successful acquireLock, because
	 * Semaphore.release adds a permit even when none was taken, which would let two holders in at
	 * once.
	 */
	public static boolean releaseLock()
	{
		if (lock != null)
		{
			lock.release();
		}
		
		return true;
	}
	
	/**
	 * Asks the controller to fetch a banner. Results come back later through ListenerBridge, which
	 * finds the banner by guid, so the banner should already be in the registry via
	 * registerBanner.
	 */
	public void loadBanner(Context parent, BannerInner banner, BannerListener listener)
	{
		final BannerInner fbanner = banner;
		final BannerListener flistener = listener;
		final Context fcontext = parent;
		
		final String guid = banner.getGuid();
		final String invh = banner.getInvh();
		final int width = banner.getAdWidth();
		final int height = banner.getAdHeight();

		// Below KitKat the script path is skipped and the listener receives "No fill" on the main
		// thread.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (flistener != null) {
				handler.post(new MainThreadTask(parent) {
					@Override
					public void run() {
						flistener.onBannerFailed(fbanner, "No fill");
					}
				});
			}
			return;
		}

		// When not ready, nothing is posted to the listener.
		if (!isReady()) return;

		final WebBridge bridge = this;
		// init() is evaluated first, and BannerLoad runs only from its callback, so the load is
		// always ordered after init on the script side.
		evaluate(String.format("init();"), new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					handleResult((String) value);
				}
				public void  handleResult(String result) {
					JSONObject jso = new JSONObject();

					try {
						jso.put("guid", guid);
						jso.put("invh", invh);
						jso.put("adspace_width", width);
						jso.put("adspace_height", height);	
						// A negative floor leaves r_floor out. NaN also fails the >= 0 test and is
						// left out. Positive infinity passes, and JSONObject.put rejects
						// non-finite numbers, so it reaches the failure path below.
						float floor = banner.getBannerFloorPrice();
						if(floor >= 0)
							jso.put("r_floor", floor);
					}
					catch(JSONException e) {
						// Any put failure is reported to the listener on the main thread, and no
						// BannerLoad script is sent.
						if(flistener != null) {
							handler.post(new MainThreadTask(fcontext) {
								@Override
								public void run() {
									flistener.onBannerFailed(fbanner, e.getLocalizedMessage());
								}
							});
						}

						return;
					}

					// With guid g1, invh h1, 320 by 50 and a floor of 0.5, this sends BannerLoad
					// with an object holding those four fields and r_floor 0.5.
					String script = String.format("BannerLoad(%s);", jso);
					// The script's return value is ignored; success or failure arrives through the
					// ListenerBridge callbacks.
					bridge.evaluate(script, new ValueCallback() {
							@Override
							public void onReceiveValue(Object value) {
								handleResult((String) value);
							}
							public void handleResult(String result) {
							}
						});
				}
			});
	}
	
	/**
	 * An unknown guid is ignored.
	 */
	public void deallocateBannerById(String guid)
	{
		BannerInner banner = getBanner(guid);
		if(banner != null)
			deallocateBanner(banner);
	}
	
	public void deallocateBanner(BannerInner banner)
	{
		if (!isReady())
			return;

		// Only tells the controller. The banner stays in the registry; CloseAd and
		// unregisterBanner remove it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			evaluateQuietly(String.format("DeallocatedBanner('%s','%s');", banner.getGuid(), banner.getInvh()));
	}
	
	/**
	 * Same flow as loadBanner: a "No fill" failure below KitKat, a silent return when not ready,
	 * then init() followed by InterstitialLoad.
	 */
	public void loadInterstitial(Context parent, Interstitial interstitial, InterstitialListener listener)
	{
		final Interstitial finterstitial = interstitial;
		final InterstitialListener flistener = listener;
		final Context fcontext = parent;
		
		final String guid = interstitial.getGuid();
		final String invh = interstitial.getInvh();
		final int width = interstitial.getAdWidth();
		final int height = interstitial.getAdHeight();

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (flistener != null) {
				handler.post(new MainThreadTask(parent) {
					@Override
					public void run() {
						flistener.onInterstitialFailed(finterstitial, "No fill");
					}
				});
			}
			return;
		}

		if (!isReady()) return;

		final WebBridge bridge = this;
		evaluate(String.format("init();"), new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					handleResult((String) value);
				}
				public void  handleResult(String result) {
					JSONObject jso = new JSONObject();

					try {
						jso.put("guid", guid);
						jso.put("invh", invh);
						jso.put("adspace_width", width);
						jso.put("adspace_height", height);	
						// The interstitial's floor comes from getBannerFloorPrice and follows the
						// same rules as the banner floor: negative or NaN values are omitted.
						float floor = interstitial.getBannerFloorPrice();
						if(floor >= 0)
							jso.put("r_floor", floor);
					}
					catch(JSONException e) {
						if(flistener != null) {
							handler.post(new MainThreadTask(fcontext) {
								@Override
								public void run() {
									flistener.onInterstitialFailed(finterstitial, e.getLocalizedMessage());
								}
							});
						}

						return;
					}

					// The script result is ignored; ListenerBridge.interstitialLoaded stores the
					// ad response when the controller reports success.
					String script = String.format("InterstitialLoad(%s);", jso);
					bridge.evaluate(script, new ValueCallback() {
							@Override
							public void onReceiveValue(Object value) {
								handleResult((String) value);
							}
							public void handleResult(String result) {}
						});
				}
			});
	}
	
	public void deallocateInterstitialById(String guid)
	{
		Interstitial interstitial = getInterstitial(guid);
		if(interstitial != null)
			deallocateInterstitial(interstitial);
	}
	
	public void deallocateInterstitial(Interstitial interstitial)
	{
		if (!isReady())
			return;

		// Like deallocateBanner, this leaves the interstitial registered.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			evaluateQuietly(String.format("DeallocatedInterstitial('%s','%s');", interstitial.getGuid(), interstitial.getInvh()));
	}
	
	/**
	 * Below KitKat this does nothing at all, with no listener callback. From KitKat on it passes
	 * the guid and the response string under "resp" to ShowInterstitial without calling init()
	 * first.
	 */
	public void showInterstitial(Context parent, Interstitial interstitial, String response, InterstitialListener listener)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			final Interstitial finterstitial = interstitial;
			final InterstitialListener flistener = listener;
			final Context fcontext = parent;
			
			final String guid = interstitial.getGuid();
			final String invh = interstitial.getInvh();

			if (!isReady())
				return;

			JSONObject jso = new JSONObject();

			// put with a String value only throws for a null key, so the failure branch is not
			// reached with these literal keys.
			try {
				jso.put("guid", guid);
				jso.put("resp", response);
			} catch (JSONException e) {
				if (flistener != null) {
					handler.post(new MainThreadTask(fcontext) {
						@Override
						public void run() {
							flistener.onInterstitialFailed(finterstitial, e.getLocalizedMessage());
						}
					});
				}
				return;
			}

			String script = String.format("ShowInterstitial(%s);", jso);
			evaluate(script, new ValueCallback() {
					@Override
					public void onReceiveValue(Object value) {
						handleResult((String) value);
					}
					public void handleResult(String result) {
					}
				});
		}
	}
	
	/**
	 * The caller supplies the whole JSON argument, unlike banners and interstitials whose fields
	 * are built here, so there is no JSONException path.
	 */
	public void loadNative(Context parent, NativeAd nativeAd, JSONObject jso, NativeAdListener listener)
	{
		final NativeAd ffnative = nativeAd;
		final NativeAdListener flistener = listener;
		final Context fcontext = parent;
		
		final String guid = nativeAd.getGuid();
		final String invh = nativeAd.getInvh();

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (flistener != null) {
				handler.post(new MainThreadTask(parent) {
					@Override
					public void run() {
						flistener.onNativeFailed(ffnative, "No fill");
					}
				});
			}
			return;
		}

		if (!isReady()) return;

		final WebBridge bridge = this;
		evaluate(String.format("init();"), new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					handleResult((String) value);
				}
				public void  handleResult(String result) {
					// The caller's jso is embedded as-is, using its toString form at the moment
					// this init() callback runs.
					String script = String.format("NativeLoad(%s);", jso);
					bridge.evaluate(script, new ValueCallback() {
							@Override
							public void onReceiveValue(Object value) {
								handleResult((String) value);
							}
							public void handleResult(String result) {
							}
						});
				}
			});
	}
	
	public void deallocateNativeById(String guid)
	{
		NativeAd nativeAd = getNative(guid);
		if(nativeAd != null)
			deallocateNative(nativeAd);
	}
	
	public void deallocateNative(NativeAd nativeAd)
	{
		// The controller is told only from KitKat on and when ready, but the ad is unregistered in
		// every case, so later native callbacks for this guid are dropped.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isReady())
			evaluateQuietly(String.format("DeallocatedNative('%s','%s');", nativeAd.getGuid(), nativeAd.getInvh()));
		unregisterNative(nativeAd);
	}
	
	/**
	 * Hands the three strings straight to BridgeBase's invokeScript.
	 */
	public void runScript(String method, String jso, String data)
	{
		invokeScript(method, jso, data);
	}

	/**
	 * Same as sendControllerCall with no extra data, so the script receives an object holding only
	 * the guid.
	 */
	public static void callController(Context context, String guid, String func)
	{
		WebBridge.sendControllerCall(context, guid, func, null);
	}
	
	/**
	 * Calls a controller script function with JSON data. It returns silently when context, app
	 * settings or the shared instance is missing, or when dataStr is not valid JSON. The settings
	 * object is only used as a gate.
	 */
	public static void sendControllerCall(final Context context, final String guid, final String func, final String dataStr)
	{
		if(context == null)
		{
			return;
		}
		
		final AppSettings appSettings = AppSettings.getSettings(context);
		if(appSettings == null)
		{
			return;
		}
		
		final WebBridge webBridge = WebBridge.getInstance();
		if(webBridge == null)
		{
			return;
		}

		ControllerBridge controller = webBridge.createControllerBridge(context);
		if(controller == null)
		{
			return;
		}

		try
		{
			JSONObject data = new JSONObject();
			// null, "null" and "undefined" in any case all become an empty object.
			if(dataStr != null && !dataStr.equalsIgnoreCase("null") && !dataStr.equalsIgnoreCase("undefined"))
			{
				data = new JSONObject(dataStr);
			}

			if(guid != null)
				data.put("guid", guid);
			// With func "Refresh", guid g1 and no data, callFunc formats and evaluates
			// Refresh({"guid":"g1"}) on the handler's thread.
			controller.callFunc("MFXController", func, data.toString());
		}
		catch(JSONException e)
		{
			return;
		}		
	}
	
	/**
	 * Always builds a new ControllerBridge, separate from the one passed to addBridge in the
	 * constructor.
	 */
	public ControllerBridge createControllerBridge(Context context)
	{
		return new ControllerBridge(context);
	}
	
	public static BannerInner getBanner(String guid)
	{
		return banners.get(guid);
	}
	
	/**
	 * Keyed by getGuid, so registering a second banner with the same guid replaces the first.
	 */
	public static void registerBanner(BannerInner banner)
	{
		banners.put(banner.getGuid(), banner);
	}
	
	/**
	 * Removes whatever is stored under this banner's guid, even if a different object with that
	 * guid replaced it.
	 */
	public static void unregisterBanner(BannerInner banner)
	{
		banners.remove(banner.getGuid());
	}

	public static Interstitial getInterstitial(String guid)
	{
		return interstitials.get(guid);
	}
	
	public static void registerInterstitial(Interstitial interstitial)
	{
		interstitials.put(interstitial.getGuid(), interstitial);
	}
	
	public static void unregisterInterstitial(Interstitial interstitial)
	{
		interstitials.remove(interstitial.getGuid());
	}

	public static InterstitialActivity getInterstitialActivity(String guid)
	{
		return interstitialActivities.get(guid);
	}
	
	public static void registerInterstitialActivity(InterstitialActivity activity)
	{
		interstitialActivities.put(activity.getGuid(), activity);
	}
	
	public static void unregisterInterstitialActivity(InterstitialActivity activity)
	{
		interstitialActivities.remove(activity.getGuid());
	}

	public static NativeAd getNative(String guid)
	{
		return natives.get(guid);
	}
	
	public static void registerNative(NativeAd nativeAd)
	{
		natives.put(nativeAd.getGuid(), nativeAd);
	}
	
	public static void unregisterNative(NativeAd nativeAd)
	{
		natives.remove(nativeAd.getGuid());
	}

	/**
	 * Receives event reports from the controller. Each method logs, records an Analytics event,
	 * looks the ad up by guid and posts the matching listener call through handler. An unknown
	 * guid or a missing listener ends the call after logging.
	 */
	public class ListenerBridge
	{
		Context context;

		public ListenerBridge(Context parent)
		{
			this.context = parent;
		}
		
		@JavascriptInterface
		public void bannerFailed(String guid, String error)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFailed("+guid+", "+error +") ###");
			// The error text goes into the event name itself, so each distinct message becomes its
			// own event name.
			Analytics.getInstance().logEvent("onBannerError: " + error, "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					final String ferror = error;
					
					// Callbacks from the script thread are moved onto handler, so listeners never
					// run on the thread that called this method.
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerFailed(fbanner, ferror);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void bannerLoaded(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerLoaded("+guid+") ###");
			Analytics.getInstance().logEvent("onBannerLoaded", "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerLoaded(fbanner);
						}
					});
					
				}
			}
		}
		
		@JavascriptInterface
		public void bannerShown(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerShown("+guid+") ###");
			Analytics.getInstance().logEvent("onBannerShown", "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerShown(fbanner);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void bannerClicked(String guid, String url)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClicked("+guid+") ###");
			Analytics.getInstance().logEvent("onBannerClicked", "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					final String furl = url;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerClicked(fbanner, furl);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void bannerFinished(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerFinished("+guid+") ###");
			Analytics.getInstance().logEvent("onBannerFinished", "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerFinished(fbanner);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void bannerClosed(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls bannerClosed("+guid+") ###");
			Analytics.getInstance().logEvent("onBannerClosed", "banner", Analytics.getSession());
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				final BannerListener listener = banner.getListener();
				if (listener != null)
				{
					final BannerInner fbanner = banner;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onBannerClosed(fbanner);
						}
					});
				}
			}
		}

		@JavascriptInterface
		public void interstitialFailed(String guid, String error)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFailed("+guid+", "+error +") ###");
			Analytics.getInstance().logEvent("onInterstitialError: " + error, "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					final String ferror = error;
					
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialFailed(finterstitial, ferror);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void interstitialLoaded(String guid, String response)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialLoaded("+guid+") ###");
			Analytics.getInstance().logEvent("onInterstitialLoaded", "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				// The response is stored before the listener is notified, so a listener that shows
				// the ad in onInterstitialLoaded finds it already set.
				interstitial.setResponse(response);
				
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialLoaded(finterstitial);
						}
					});
					
				}
			}
		}
		
		@JavascriptInterface
		public void interstitialShown(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialShown("+guid+") ###");
			Analytics.getInstance().logEvent("onInterstitialShown", "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialShown(finterstitial);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void interstitialClicked(String guid, String url)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClicked("+guid+") ###");
			Analytics.getInstance().logEvent("onInterstitialClicked", "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					final String furl = url;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialClicked(finterstitial, furl);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void interstitialFinished(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialFinished("+guid+") ###");
			Analytics.getInstance().logEvent("onInterstitialFinished", "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialFinished(finterstitial);
						}
					});
				}
			}
		}
		
		@JavascriptInterface
		public void interstitialClosed(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls interstitialClosed("+guid+") ###");
			Analytics.getInstance().logEvent("onInterstitialClosed", "interstitial", Analytics.getSession());
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				final InterstitialListener listener = interstitial.getListener();
				if (listener != null)
				{
					final Interstitial finterstitial = interstitial;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onInterstitialClosed(finterstitial);
						}
					});
				}
			}
		}

		@JavascriptInterface
		public void nativeError(String guid, String error)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeError("+guid+", "+error +") ###");
			Analytics.getInstance().logEvent("onNativeError: " + error, "native", Analytics.getSession());
			NativeAd nativeAd = getNative(guid);
			if (nativeAd != null)
			{
				final NativeAdListener listener = nativeAd.getListener();
				if (listener != null)
				{
					final NativeAd ffnative = nativeAd;
					final String ferror = error;
					
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onNativeFailed(ffnative, ferror);
						}
					});
				}
			}
		}

		/**
		 * Only stores the response on the native ad; no listener method is called for this event.
		 */
		@JavascriptInterface
		public void nativeReady(String guid, String response)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeReady("+guid+") ###");
			Analytics.getInstance().logEvent("onNativeLoaded", "native", Analytics.getSession());
			NativeAd nativeAd = getNative(guid);
			if (nativeAd != null)
			{
				nativeAd.setResponse(response);
			}
		}

		@JavascriptInterface
		public void nativeClick(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls nativeClick("+guid+") ###");
			Analytics.getInstance().logEvent("onNativeClick", "native", Analytics.getSession());
			NativeAd nativeAd = getNative(guid);
			if (nativeAd != null)
			{
				final NativeAdListener listener = nativeAd.getListener();
				if (listener != null)
				{
					final NativeAd ffnative = nativeAd;
					handler.post(new MainThreadTask(context) {
						@Override
						public void run()
						{
							listener.onNativeClicked(ffnative);
						}
					});
					
				}
			}
		}
	}

	/**
	 * Script-facing entry points that act on registered ads by guid.
	 */
	public class ControllerBridge
	{
		Context context;

		public ControllerBridge(Context context)
		{
			this.context = context;
		}

		/**
		 * Returns "{}" when context is null or ConfigManager has no publication for the guid.
		 */
		@JavascriptInterface
		public String readPublication(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls readPublication("+guid+") ###");
			JSONObject publication = null;
			if (context != null)
				publication = ConfigManager.getInstance(context).getPublication(guid);
			return (publication != null ? publication : new JSONObject()).toString();
		}

		/**
		 * A banner with this guid takes precedence over an interstitial; an unknown guid is
		 * ignored.
		 */
		@JavascriptInterface
		public void setHTML(String guid, String html, String baseUrl, String filename)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls setHTML("+guid+") ###");
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				banner.setHtml(guid, html, baseUrl, filename);
				return;
			}
			
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				interstitial.setHtml(guid, html, baseUrl, filename);
				return;
			}
		}

		@JavascriptInterface
		public void callFunc(final String guid, final String methodName, final String argument)
		{
			callFunc(guid, methodName, argument, null);
		}
		
		/**
		 * guid must be non-null, or equalsIgnoreCase throws. The "MFXController" guid, in any
		 * case, runs methodName(argument) as controller script. Any other guid is forwarded to a
		 * banner first, then to an interstitial activity. The callback is not used on the
		 * controller path.
		 */
		@JavascriptInterface
		public void callFunc(final String guid, final String methodName, final String argument, final String callback)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls callFunc("+guid+", "+methodName +") ###");
			
			if(guid.equalsIgnoreCase("MFXController"))
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					final String script = String.format("%s(%s)", methodName, argument);
					Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls " + script + " ###");
					// Evaluates directly when already on the handler's looper thread and posts
					// otherwise, so the script always runs on that thread. Below KitKat the call
					// is dropped.
					if (Thread.currentThread() == handler.getLooper().getThread()) {
						evaluate(script, null);
					} else {
						handler.post(new Runnable() {
								public void run()
								{
									evaluate(script, null);
								}
							});
					}
				}
				return;
			}
			
			// Plain Interstitial objects are not searched here, so only activities receive
			// interstitial calls.
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				banner.callFunc(methodName, argument, callback);
				return;
			}
			
			InterstitialActivity activity = getInterstitialActivity(guid);
			if (activity != null)
			{
				activity.callFunc(methodName, argument, callback);
				return;
			}
		}
		
		/**
		 * Picks the refresh rate: the global rate from ConfigManager, replaced by the banner's app
		 * rate when that is not -1, then by the publication rate when that is not -1. With global
		 * 30, app -1 and publication 60 the result is 60. An app rate of 0 stops the update even
		 * when the publication rate is non-zero, and a final rate of 0 also leaves the banner
		 * unchanged.
		 */
		@JavascriptInterface
		public void SetRefreshTimeout(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls SetRefreshTimeout("+guid+") ###");
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				int rr = ConfigManager.getInstance(context).getRefreshRate(context);
				int appRR = banner.getAppRefreshRate();
				int publicationRR = ConfigManager.getInstance(context).getPublicationRefreshRate(banner.getInvh());
				if (appRR != -1) rr = appRR;
				if (publicationRR != -1) rr = publicationRR;
		
				if(rr == 0 || appRR == 0)
					return;
				
				banner.setRefreshRate(rr);
			}
		}
		
		/**
		 * Only the first map holding the guid is acted on, in the order banner, then interstitial
		 * activity, then interstitial.
		 */
		@JavascriptInterface
		public void CloseAd(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls CloseAd("+guid+") ###");
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				banner.close();
				unregisterBanner(banner);
				return;
			}

			InterstitialActivity activity = getInterstitialActivity(guid);
			if (activity != null)
			{
				activity.close();
				unregisterInterstitialActivity(activity);
				return;
			}

			// An Interstitial has no close call here; it is only removed from the registry, which
			// drops any later callbacks for its guid.
			Interstitial interstitial = getInterstitial(guid);
			if (interstitial != null)
			{
				unregisterInterstitial(interstitial);
				return;
			}
		}
		
		@JavascriptInterface
		public void KillWV(String guid)
		{
			Logger.verbose("BravotraSDK", "dbg: ### CONTROLLER calls KillWV("+guid +") ###");
			BannerInner banner = getBanner(guid);
			if (banner != null)
			{
				return;
			}

			InterstitialActivity activity = getInterstitialActivity(guid);
			if (activity != null)
			{
				return;
			}
		}
	}
}
