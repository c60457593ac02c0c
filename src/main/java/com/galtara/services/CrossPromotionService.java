/*
 * Picks cross-promotion ads by weighted chance and turns them into on-screen creatives described
 * by a downloaded JSON config. fetchConfig requests the config over HTTP and hands a 200 body to
 * loadConfig. loadConfig parses each ad through Ad.parse, keeps the successful ones in promoCache,
 * writes their images to local CIM files and stores a SavedAd list in AppPrefs. restoreCache
 * rebuilds promoCache from that stored list and fetches again when the stored expiry has passed or
 * the stored data cannot be read. Each completed loadConfig schedules the next fetchConfig, and
 * pickAdFor, pickCreative and buildCreative turn a cached ad into an actor and a link.
 */
package com.galtara.services;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.NetUtils;
import com.galtara.util.AnimationActor;
import com.galtara.util.ResultCallback;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * A very simple cross promotion service
 */
public final class CrossPromotionService
{
	public static final String baseUrl = GameConfig.analyticsUrl;

	/**
	 * fetchConfig replaces this before each request with a URL that carries version and language
	 * query parameters.
	 */
	private static String promoUrl = baseUrl + "/cross-promotion/" + DeviceInfoHolder.getPlatform();
	/**
	 * Shared by loadConfig, restoreCache and the pick methods; loadConfig clears it before
	 * refilling it from a new config.
	 */
	private static Array<Ad> promoCache = new Array<Ad>();
	/**
	 * The service reads GameConfig.crossPromotionEnabled as its on switch, and fetchConfig checks the same
	 * flag again.
	 */
	private static boolean enabled = GameConfig.crossPromotionEnabled;
	private static float allProbability = 0;

	private static int requestCount = 0;
	/**
	 * Refresh delay in milliseconds as loadConfig computes it; restoreCache overwrites it with the
	 * stored expiry timestamp.
	 */
	private static long recacheTime = 0;

	/**
	 * Uses the "default" tag, which pickAdFor treats as matching every ad.
	 */
	public static Ad pickAd()
	{
		return pickAdFor("default");
	}

	public static Ad pickAdFor(String tag)
	{
		// An ad qualifies when its tags contain tag, and every ad qualifies when tag is "default".
		Array<Ad> tmpList = new Array<Ad>();
		for (Ad a : promoCache)
		{
			if (a.tags.contains(tag, false) || tag.equals("default"))
			{
				tmpList.add(a);
			}
		}
		// Weighted pick: with probabilities 0.2, 0.3 and 0.5 and a random value of 0.6, pick
		// starts at 0.6, drops to 0.4, then 0.1, then -0.4, so the third ad is returned.
		double pick = 0;
		for (Ad ad : tmpList)
		{
			pick += ad.probability;
		}
		pick *= Math.random();
		for (Ad ad : tmpList)
		{
			pick -= ad.probability;
			if (pick <= 0) return ad;
		}
		// Reached when no ad matches the tag, because the list is empty, pick stays 0 and neither
		// loop runs.
		return null;
	}

	public static void loadConfig(String jsonString)
	{
		// Expects the keys all_probability, cache_time and ads.
		JsonValue data = new JsonReader().parse(jsonString);

		allProbability = data.getFloat("all_probability", 0f);
		// The refresh delay is never less than a day: a cache_time of 3,600,000 becomes
		// 86,400,000, and a missing or non-numeric cache_time becomes 0 and then one day.
		recacheTime = Math.max((data.get("cache_time") != null && data.get("cache_time").isNumber()) ? data.get("cache_time").asLong() : 0, CacheDurations.oneDay);
		// Stores an absolute expiry time, which restoreCache compares with the current time.
		AppPrefs.prefs().putLong("CrossPromotionService_RECACHE_TIME", System.currentTimeMillis() + recacheTime);
		AppPrefs.prefs().putFloat("CrossPromotionService_PROBABILITY", allProbability);
		AppPrefs.prefs().flush();
		TimerTask tt = new TimerTask()
		{
			@Override public void run()
			{
				fetchConfig();
			}
		};
		// Each call starts a new java.util.Timer that runs fetchConfig once after recacheTime.
		new Timer().schedule(tt, recacheTime);

		final Array<Ad.SavedAd> savedAds = new Array<Ad.SavedAd>();
		final Json json = new Json();

		// Cleared before parsing so that ads from an older config do not survive a reload.
		promoCache.clear();

		try
		{
			// A stored config means image files from an earlier load exist; they are deleted and
			// the key removed before new images are written.
			if (AppPrefs.prefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", null) != null)
			{
				// drop the previously stored promo images
				FileHandle promoDir = Gdx.files.local("/promo/");
				if (promoDir.type == Files.FileType.Classpath)
				{
					throw new GdxRuntimeException("Cannot delete a classpath file: " + promoDir.file);
				}
				if (promoDir.type == Files.FileType.Internal)
				{
					throw new GdxRuntimeException("Cannot delete an internal file: " + promoDir.file);
				}
				FileHandle.emptyDirectory(promoDir.file(), false);
				AppPrefs.prefs().remove("CrossPromotionService_PROMO_MEMORY_CONFIG");
				AppPrefs.prefs().flush();
			}
		}
		catch (SerializationException e)
		{
			AppPrefs.prefs().remove("CrossPromotionService_PROMO_MEMORY_CONFIG");
			AppPrefs.prefs().flush();
		}

		JsonValue adsData = data.get("ads");

		for (int i = 0; i < adsData.size; i++)
		{
			// Ad.parse reports each ad once, after all of its image downloads have resolved; an ad
			// with no loaded image comes back with success false and is dropped.
			Ad.parse(adsData.get(i), new ResultCallback<Ad>()
			{
				@Override public void onResult(Ad r, boolean success)
				{
					if (success)
					{
						promoCache.add(r);
						Ad.SavedAd saved = new Ad.SavedAd();
						saved.targetUrl = r.targetUrl;
						saved.probability = r.probability;
						saved.images = new Array<String>();
						saved.pendingImages = r.pendingImages;
						saved.campaignName = r.campaignName;
						saved.tags = r.tags;
						saved.rawData = r.rawData;
						for (Pixmap pixmap : r.images)
						{
							// Random UUID names keep image files from different ads and loads from
							// overwriting each other.
							String name = UUID.randomUUID().toString();
							com.badlogic.gdx.graphics.PixmapIO.writeCIM(Gdx.files.local("/promo/" + name), pixmap);
							saved.images.add("/promo/" + name);
						}
						savedAds.add(saved);
						// The whole list is serialized again after every ad, so the stored config
						// always covers all ads loaded so far.
						AppPrefs.prefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", json.toJson(savedAds, Array.class, Ad.SavedAd.class));
						AppPrefs.prefs().flush();
					}
				}
			});
		}
	}

	/**
	 * Rebuilds promoCache from the SavedAd list in AppPrefs, reading each image back from its CIM
	 * file. It then retries each ad's pending downloads and calls fetchConfig when nothing is
	 * stored or the stored expiry has passed.
	 */
	public static void restoreCache()
	{
		Json json = new Json();
		// Fields in the stored JSON that SavedAd lacks are skipped instead of failing the read.
		json.ignoreUnknownFields = true;
		String jsonString = AppPrefs.prefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", null);
		if (jsonString != null)
		{
			try
			{
				//parse cache and restore
				recacheTime = AppPrefs.prefs().getLong("CrossPromotionService_RECACHE_TIME");
				allProbability = AppPrefs.prefs().getFloat("CrossPromotionService_PROBABILITY");
				final Array<Ad.SavedAd> savedList = json.readValue(Array.class, Ad.SavedAd.class, new JsonReader().parse(jsonString));
				for (Ad.SavedAd s : savedList)
				{
					Ad a = new Ad();
					// Linking the ad to its saved entry lets loadImages write new image paths into
					// savedList, which the callback below then serializes.
					a.config = s;
					a.targetUrl = s.targetUrl;
					a.probability = s.probability;
					a.pendingImages = s.pendingImages;
					a.campaignName = s.campaignName;
					a.rawData = s.rawData;
					a.tags = s.tags;
					a.images = new Array<Pixmap>();
					for (String img : s.images)
					{
						// A missing image file aborts the whole restore through the catch below.
						if (!Gdx.files.local(img).exists())
						{
							throw new FileNotFoundException(img + " does not exists");
						}
						Pixmap pm = com.badlogic.gdx.graphics.PixmapIO.readCIM(Gdx.files.local(img));
						a.images.add(pm);
					}
					promoCache.add(a);

					//request for more images
					final long cacheUntil = AppPrefs.prefs().getLong("CrossPromotionService_RECACHE_TIME", 0L);
					a.loadImages(new ResultCallback<Pixmap>()
					{
						@Override public void onResult(Pixmap r, boolean success)
						{
							// New downloads are persisted only while the stored cache has not
							// expired.
							if (System.currentTimeMillis() < cacheUntil)
							{
								AppPrefs.prefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", json.toJson(savedList, Array.class, Ad.SavedAd.class));
								AppPrefs.prefs().flush();
							}
						}
					});
				}
			}
			catch (Exception e)
			{
				// Any read or parse failure falls back to a network fetch; the return skips the
				// expiry check below, so only one request is sent.
				fetchConfig();
				return;
			}
		}
		// An expiry of 0 means nothing was ever stored, so the first run always fetches.
		if (System.currentTimeMillis() >= AppPrefs.prefs().getLong("CrossPromotionService_RECACHE_TIME", 0L) || jsonString == null)
		{
			fetchConfig();
		}
	}

	public static void fetchConfig()
	{
		if (GameConfig.crossPromotionEnabled)
		{
			// The language is the part of the default locale before the first underscore: "en_US"
			// sends lang=en.
			promoUrl = baseUrl + "/cross-promotion/" + DeviceInfoHolder.getPlatform() + "?ver=0.5" +
				"&app-ver=" + (DeviceInfoHolder.getAppVersionCode()) + "&sdk-ver=" +
				(DeviceInfoHolder.getSdkVersion()) + "&lang=" + Locale.getDefault().toString().split("_")[0];
			HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
			requestBuilder.newRequest();
			requestBuilder.method("GET").url(promoUrl).header("Content-Type", "text/plain");
			Net.HttpRequest httpRequest = requestBuilder.build();
			Gdx.app.log("CrossPromotionService", "Requesting cross promotion configurations");
			Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener()
			{
				@Override public void handleHttpResponse (Net.HttpResponse httpResponse)
				{
					// On a non-200 answer loadConfig is not called, so the current cache stays and
					// no refresh timer is scheduled.
					if (httpResponse.getStatus().statusCode != 200)
					{
						Gdx.app.log("CrossPromotionService", "Http error code:" + httpResponse.getStatus().statusCode);
						return;
					}
					// Only a 200 answer's body is read as the config.
					loadConfig(httpResponse.getResultAsString());
				}

				@Override public void failed (Throwable t)
				{
					Gdx.app.log("CrossPromotionService", "Http exception:", t);
				}
			});
		}
	}

	/**
	 * Builds a sprite-sheet animation for a type 1 creative.
	 */
	public static Animation createAnimation(String rows, String cols, String frameDuration, int playMode, Texture texture)
	{
		// The two parsed values are passed to split as the tile width and height in pixels, giving
		// a grid of regions.
		TextureRegion[][] tmp = TextureRegion.split(texture, Integer.parseInt(rows), Integer.parseInt(cols));
		Array<TextureRegion> tmpFrames = new Array<TextureRegion>();
		for (int i = 0; i < tmp.length; i++)
		{
			// Every row of the grid from split has the same length, so the first row's length
			// serves for all rows.
			for (int j = 0; j < tmp[0].length; j++)
			{
				tmpFrames.add(tmp[i][j]);
			}
		}
		for (TextureRegion frame : tmpFrames)
		{
			// Each frame is flipped vertically, as is every region the creatives are built from.
			frame.flip(false, true);
		}
		// frameDuration is read as frames per second: "12" gives 1/12 s per frame, and playMode is
		// taken as an ordinal of PlayMode.
		return new Animation<TextureRegion>(1f / Float.parseFloat(frameDuration), tmpFrames, Animation.PlayMode.values()[playMode]);
	}

	/**
	 * Builds a frame-by-frame animation with firstTex as frame one, followed by each texture in
	 * order.
	 */
	public static Animation createAnimationFromTextures(String frameDuration, Texture firstTex, int playMode, Texture... textures)
	{
		Array<TextureRegion> tmpFrames = new Array<TextureRegion>();
		tmpFrames.add(new com.badlogic.gdx.graphics.g2d.TextureRegion(firstTex));
		for (int i = 0; i < textures.length; i++)
		{
			tmpFrames.add(new com.badlogic.gdx.graphics.g2d.TextureRegion(textures[i]));
		}
		for (TextureRegion frame : tmpFrames)
		{
			frame.flip(false, true);
		}
		return new Animation<TextureRegion>(1f / Float.parseFloat(frameDuration), tmpFrames, Animation.PlayMode.values()[playMode]);
	}

	/**
	 * A loaded ad: its link, weight, tags and downloaded images, with rawData holding one creative
	 * descriptor for each image at the same index.
	 */
	public static final class Ad
	{
		String targetUrl;
		float probability;
		public String campaignName;
		public Array<String> tags;
		Array<Pixmap> images;
		/**
		 * URLs of images whose download failed, which loadImages retries.
		 */
		Array<String> pendingImages;
		public Array<String> rawData;
		/**
		 * Set only by restoreCache; loadImages needs it to record new image paths.
		 */
		SavedAd config;

		/**
		 * Retries each pending URL; on success it moves the URL from pending to loaded, stores the
		 * image as a CIM file and reports that image to callback.
		 */
		final void loadImages(final ResultCallback<Pixmap> callback)
		{
			for (final String url : pendingImages)
			{
				NetUtils.loadImage(url, new ResultCallback<Pixmap>()
				{
					@Override public void onResult(Pixmap imp, boolean success)
					{
						if (success)
						{
							pendingImages.removeValue(url, false);
							images.add(imp);
							// Its creative data, as parse reads it, keeps rawData paired with images.
							rawData.add(url.indexOf("DATA") < url.indexOf("END") ? url.substring(url.indexOf("DATA") + 4, url.indexOf("END")) : new String());
							// The same change is applied to the SavedAd, so the stored list drops
							// the URL and gains the file path.
							config.pendingImages.removeValue(url, false);
							String name = UUID.randomUUID().toString();
							com.badlogic.gdx.graphics.PixmapIO.writeCIM(Gdx.files.local("/promo/" + name), imp);
							config.images.add("/promo/" + name);
							callback.onResult(imp, true);
						}
					}
				});
			}
		}

		public final Creative pickCreative()
		{
			// Each image is equally likely: with 3 images a random value of 0.7 gives 2.1, which
			// floors to index 2.
			double pick = Math.random() * images.size;
			return buildCreative((int) Math.floor(pick));
		}

		/**
		 * Turns the image at index and its rawData entry into a Creative, returning null when the
		 * entry is missing or malformed outside debug mode.
		 */
		private Creative buildCreative(int index)
		{
			Creative cr = null;

			// An index beyond rawData throws in debug mode and otherwise is logged and returns
			// null.
			if (rawData != null && rawData.size < index)
			{
				if (DeviceInfoHolder.isDebug())
				{
					throw new RuntimeException("CrossPromotion raw data size smaller than index");
				}
				else
				{
					BreadcrumbLog.logException(new Exception("Crosspromotion: raw data size is: " + rawData.size + " vs index: " + index + " vs image raw size: " + images.size));
				}
			}
			else
			{
				cr = new Creative();
				if (rawData != null && rawData.size > index && rawData.get(index) != null && !rawData.get(index).isEmpty())
				{
					try
					{
						// Descriptor format is type_id_fps_playMode and then extra fields:
						// "1_42_12_2_64_64" is a type 1 sprite sheet, creative 42, 12 frames per
						// second, play mode ordinal 2, with 64 by 64 tiles.
						String[] data = rawData.get(index).split("_");

						String creativeType = data[0];
						String creativeId = data[1];
						String duration = data[2];
						String playMode = data[3];

						// Appends the URL-encoded form of "&utm_campaign=" with the value
						// campaignName_creative_creativeId.
						cr.url = targetUrl + "%26utm_campaign%3D" + campaignName + "_creative_" + creativeId;
						cr.creativeId = creativeId;

						// A type other than 1 or 2 returns a creative with url and creativeId set
						// but no actor.
						switch (Integer.parseInt(creativeType))
						{
							case 1:
								String rows = data[4];
								String cols = data[5];
								Texture tempTexture = new Texture(images.get(index));
								tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
								Animation animation = createAnimation(rows, cols, duration, Integer.parseInt(playMode), tempTexture);
								cr.actor = new AnimationActor(animation);
								break;
							case 2:
								// For type 2 the extra fields are indexes into images:
								// "2_7_8_0_1_2" plays images[index], then images[1] and images[2].
								int[] imageIndexes = new int[data.length - 4];
								for (int i = 4; i < data.length; i++)
								{
									imageIndexes[i - 4] = Integer.parseInt(data[i]);
								}
								Texture staticTexture = new Texture(images.get(index));
								staticTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

								cr.url = targetUrl + "%26utm_campaign%3D" + campaignName + "_creative_" + creativeId;

								if (imageIndexes.length > 0)
								{
									Texture[] textures = new Texture[imageIndexes.length];
									for (int i = 0; i < textures.length; i++)
									{
										textures[i] = new Texture(images.get(imageIndexes[i]));
										textures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
									}
									Animation anim = createAnimationFromTextures(duration, staticTexture, Integer.parseInt(playMode), textures);
									cr.actor = new AnimationActor(anim);
								}
								else
								{
									// With no extra indexes, type 2 is shown as a single static
									// image.
									TextureRegion region = new TextureRegion(staticTexture);
									region.flip(false, true);
									cr.actor = new Image(region);
								}
								break;
						}
					}
					catch (Exception e)
					{
						BreadcrumbLog.logException(new Exception("data is set wrong: " + rawData.get(index), e));
						if (DeviceInfoHolder.isDebug())
						{
							throw e;
						}
						else
						{
							// Blanking the entry makes later builds of this index take the
							// old_format path below instead of failing again.
							rawData.set(index, new String());
							cr = null;
						}
					}
				}
				else
				{
					// An empty or null entry that is still within range is shown as a static image
					// linking to targetUrl.
					if (rawData.size > index)
					{
						cr.url = targetUrl;
						cr.creativeId = "old_format";
						Texture staticTexture = new Texture(images.get(index));
						staticTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						TextureRegion region = new TextureRegion(staticTexture);
						region.flip(false, true);
						cr.actor = new Image(region);
					}
					else
					{
						if (DeviceInfoHolder.isDebug())
						{
							throw new RuntimeException("CrossPromotion raw data size smaller than index");
						}
						else
						{
							BreadcrumbLog.logException(new Exception("Crosspromotion: raw data size is: " + rawData.size + " vs index: " + index + " vs image raw size: " + images.size));
						}
						cr = null;
					}
				}
			}
			return cr;
		}

		/**
		 * Builds an ad from one JSON entry and starts a download for each URL in images. callback
		 * runs once, after every image has either loaded or failed, with success true only if at
		 * least one image loaded.
		 */
		public static void parse(JsonValue jv, final ResultCallback<Ad> callback)
		{
			final Ad ad = new Ad();
			// getString throws when target_url is missing, just as a missing ad_probability throws
			// below.
			ad.targetUrl = jv.getString("target_url");
			JsonValue probability = jv.get("ad_probability");
			if (probability == null)
			{
				throw new IllegalArgumentException("Named value not found: ad_probability");
			}
			ad.probability = probability.asFloat();
			ad.campaignName = jv.getString("campaign_name", "None");
			JsonValue images = jv.get("images");
			ad.images = new Array<Pixmap>();
			ad.pendingImages = new Array<String>();
			ad.tags = new Array<String>();
			ad.rawData = new Array<String>();
			JsonValue tags = jv.get("tags");
			if (tags != null)
				for (int i = 0; i < tags.size; i++)
				{
					ad.tags.add(tags.getString(i));
				}
			// The lock keeps download callbacks from interleaving their updates to the shared
			// arrays and the completion count.
			final Object lock = new Object();
			for (int i = 0; i < images.size; i++)
			{
				final JsonValue localImages = images;
				final int finalI = i;
				NetUtils.loadImage(images.getString(i), new ResultCallback<Pixmap>()
				{
					@Override public void onResult(Pixmap r, boolean success)
					{
						synchronized (lock)
						{
							if (success)
							{
								// Images are appended in the order they finish downloading, so
								// rawData stays paired with images entry by entry, not with the
								// order of the JSON array.
								ad.images.add(r);
								String imageDataUrl = localImages.getString(finalI);

								if (imageDataUrl.indexOf("DATA") >= imageDataUrl.indexOf("END"))
								{
									ad.rawData.add(new String());
								}
								else
								{
									try
									{
										ad.rawData.add(imageDataUrl.substring(imageDataUrl.indexOf("DATA") + 4, imageDataUrl.indexOf("END")));
									}
									catch (Exception e)
									{
										ad.rawData.add(new String());
										BreadcrumbLog.logException(e);
										if (DeviceInfoHolder.isDebug())
										{
											throw e;
										}
									}
								}
							}
							else
							{
								// Failed URLs are kept so that loadImages can retry them later.
								ad.pendingImages.add(localImages.getString(finalI));
							}
							// With 3 images, 2 loaded and 1 failed give 2 + 1 = 3 and report
							// success; an empty images array never reaches this point, so callback
							// never runs.
							if (ad.images.size + ad.pendingImages.size == localImages.size)
							{
								callback.onResult(ad, ad.images.size > 0);
							}
						}
					}
				});
			}
		}

		/**
		 * Created only by buildCreative, through its private constructor; url is the click target
		 * and actor the element to display.
		 */
		public final class Creative
		{
			public String url;
			public Image actor;
			public String creativeId;

			private Creative()
			{
			}
		}

		/**
		 * Stored form of an Ad for Json, with images as local file paths instead of pixmaps;
		 * public fields and the default constructor let Json read and write it.
		 */
		public static class SavedAd
		{
			public String targetUrl;
			public String campaignName;
			public float probability;
			public Array<String> tags;
			public Array<String> images;
			public Array<String> pendingImages;
			public Array<String> rawData;
		}
	}
}
