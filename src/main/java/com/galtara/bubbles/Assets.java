/*
 * Loads and holds the game's shared content as static fields: fonts, the sprite atlas, the UI
 * skin, localized strings, sounds, music, the background texture and indexed level files. Use is
 * two-phase: loadAssets creates a new AssetManager and only queues files. Once the manager has
 * finished loading, initialize takes the loaded objects out, builds fonts and bubble sprites, and
 * copies level wads to local storage. Fonts are generated with flip set and atlas regions are
 * flipped vertically, so all drawing content shares one y-down orientation. dispose releases the
 * fonts and unloads everything the manager holds.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.piggy.SoundFx;
import com.galtara.services.BreadcrumbLog;

/**
 * Content loading utility.
 * 
 */
public final class Assets
{

	/**
	 * Set by initialize, which flips every region vertically. loadBubbleTextures reads it, so it
	 * must be set before that call.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;

	public static Skin skin;

    public static BitmapFont bigFont;

    public static BitmapFont mediumFont;
    public static BitmapFont tinyFont;

    /**
     * Six fonts: index i uses the i-th light fill colour and the i-th dark outline colour, and the
     * glyphs are limited to '+' and digits.
     */
    public static BitmapFont pointPopFonts[];

    public static BitmapFont pointsFont;

    public static BitmapFont buttonFont;

	/**
	 * Built from the localized font file, with each size scaled by a per-language factor from the
	 * bundle.
	 */
	public static BitmapFont dialogFonts[];

    /**
     * Translation keys and strings.
     */
    public static I18NBundle strings;

    public static com.badlogic.gdx.assets.AssetManager assetManager;
	/**
	 * Index over the local copy of levels.wad made by copyLevelsWad. floatingCamWad is built only
	 * when floating cam is enabled; otherwise it stays null.
	 */
	public static LevelIndex levelsWad;
	public static LevelIndex floatingCamWad;

	/**
	 * Eight entries indexed by Bubble.Group ordinal. An entry is null if the atlas has no region
	 * of that name.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureRegion[] bubbleSprites;

	public static com.badlogic.gdx.graphics.g2d.TextureRegion stoneSprite;
	public static com.badlogic.gdx.graphics.g2d.TextureRegion bombSprite;

	public static Texture background;

	public static String levelsWadName = "levels_local.wad";

	/**
	 * Builds each region name as prefix + colour word + suffix. Colour-blind mode swaps only the
	 * prefix, so both sprite sets must use the same colour words and suffix. Needs atlas to be
	 * set, so initialize calls it after the atlas is fetched and flipped.
	 */
	public static void loadBubbleTextures()
	{
    	String prefix = GameConfig.bubblePrefix;
    	String suffix = GameConfig.bubbleSuffix;

		if(AppPrefs.isColorBlind())
		{
			prefix = GameConfig.colorBlindBubblePrefix;
		}

		bubbleSprites = new com.badlogic.gdx.graphics.g2d.TextureRegion[8];
        bubbleSprites[Bubble.Group.RED.ordinal()] = atlas.findRegion(prefix+"red"+suffix);
        bubbleSprites[Bubble.Group.GREEN.ordinal()] = atlas.findRegion(prefix + "green" + suffix);
        bubbleSprites[Bubble.Group.BLUE.ordinal()] = atlas.findRegion(prefix + "blue" + suffix);
        bubbleSprites[Bubble.Group.CYAN.ordinal()] = atlas.findRegion(prefix + "cyan" + suffix);
        bubbleSprites[Bubble.Group.MAGENTA.ordinal()] = atlas.findRegion(prefix + "magenta" + suffix);
        bubbleSprites[Bubble.Group.YELLOW.ordinal()] = atlas.findRegion(prefix + "yellow" + suffix);
        bubbleSprites[Bubble.Group.ORANGE.ordinal()] = atlas.findRegion(prefix + "orange" + suffix);
		bubbleSprites[Bubble.Group.BROWN.ordinal()] = atlas.findRegion(prefix + "brown" + suffix);



        stoneSprite = atlas.findRegion(prefix + "stone" + suffix);
		bombSprite = atlas.findRegion(prefix + "bomb" + suffix);


	}

	/**
	 * Stone and bomb types have their own sprites. Every other type is mapped to its colour group
	 * and looked up by ordinal, so loadBubbleTextures must have run first.
	 */
	public static com.badlogic.gdx.graphics.g2d.TextureRegion getBubbleTexture(Bubble.Type type)
	{
		com.badlogic.gdx.graphics.g2d.TextureRegion g2dTex = null;

		switch (type)
		{
		case STONE:
			g2dTex = stoneSprite;
			break;

		case BOMB:
			g2dTex = bombSprite;
			break;
			default:
				g2dTex = bubbleSprites[Bubble.toGroup(type).ordinal()];
		}

		return g2dTex;
	}

    /**
     * Only queues each file with the same texture parameters; nothing is loaded until the
     * AssetManager is updated or finishes loading.
     */
    private static void loadTextures(com.badlogic.gdx.assets.AssetManager assets, com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter params, String... fileName)
	{
	    for(String file:fileName)
	    {
            assets.load(file, Texture.class, params);
	    }
	}

	private static void loadSounds(com.badlogic.gdx.assets.AssetManager assets, String... sounds)
	{
	    for(String sound:sounds)
	    {
            assets.load(sound, com.badlogic.gdx.audio.Sound.class);
	    }
	}

    /**
     * Builds every font from one shared parameter object that is changed between calls, so any
     * field not reset carries over to later fonts. For example, tinyFont keeps the medium font's
     * border colour and straight border, and pointsFont and buttonFont keep whatever the previous
     * font left set. Needs strings to be loaded first, for the localized character set, font file
     * and size factors.
     */
    public static void generateFonts()
    {
        // One generator per configured font file. The big and medium fonts pick theirs by
        // configured index; the point-pop, points and button fonts use the first.
        FreeTypeFontGenerator fontGens[] = new FreeTypeFontGenerator[GameConfig.fontFiles.length];
            
        for(int index = 0; index < GameConfig.fontFiles.length; index++)
        {
            fontGens[index] = new FreeTypeFontGenerator(com.badlogic.gdx.Gdx.files.internal(GameConfig.fontFiles[index]));
        }

        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();

        params.magFilter = TextureFilter.Linear;
        params.minFilter = TextureFilter.Linear;

        // Slots 3 to 6 are filled only when showButtonLabels is true; otherwise they stay null.
        dialogFonts = new BitmapFont[7];
        params.flip = true;
        // Dialog text is localized, so its glyph set and font file come from the bundle rather
        // than from the fixed lists used further down.
        params.characters = strings.get("chars");
        FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(com.badlogic.gdx.Gdx.files.internal(strings.get("fontName")));

        // Configured size times the language's factor, truncated to int: a size of 30 with factor
        // 0.95 gives 28.5, stored as 28. A factor that is not a number makes parseFloat throw.
        int size = (int) (GameConfig.wellDoneFontSize * Float.parseFloat(strings.get("wellDoneSizeFactor")));
        params.size = size;
        params.color = GameConfig.wellDoneFontColor;
        params.borderColor = GameConfig.wellDoneBorderColor;
        params.borderWidth = GameConfig.wellDoneBorderWidth;
        dialogFonts[0] = fontGen.generateFont(params);

        size =  (int) (GameConfig.rateLine1FontSize * Float.parseFloat(strings.get("rateRequestLine1SizeFactor")));
        params.size = size;
        params.color = GameConfig.rateLine1FontColor;
        params.borderColor = GameConfig.rateLine1BorderColor;
        params.borderWidth = GameConfig.rateLine1BorderWidth;
        dialogFonts[1] = fontGen.generateFont(params);

        size = (int) (GameConfig.rateLine2FontSize * Float.parseFloat(strings.get("rateRequestLine2SizeFactor")));
        params.size = size;
        params.color = GameConfig.rateLine2FontColor;
        params.borderColor = GameConfig.rateLine2BorderColor;
        params.borderWidth = GameConfig.rateLine2BorderWidth;
        dialogFonts[2] = fontGen.generateFont(params);

        if(GameConfig.showButtonLabels)
        {
            params.color = GameConfig.buttonLabelColor;
            params.borderColor = GameConfig.buttonLabelBorderColor;
            params.borderWidth = GameConfig.buttonLabelBorderWidth;

			size = (int) (GameConfig.rateUsFontSize * Float.parseFloat(strings.get("rateButtonSizeFactor")));
			params.size = size;
	        dialogFonts[3] = fontGen.generateFont(params);

            size = (int) (GameConfig.laterFontSize * Float.parseFloat(strings.get("laterButtonSizeFactor")));
            params.size = size;
            dialogFonts[4] = fontGen.generateFont(params);

            size = (int) (GameConfig.rateFontSize * Float.parseFloat(strings.get("rateMainSizeFactor")));
            params.size = size;
            dialogFonts[5] = fontGen.generateFont(params);

            size = (int) (GameConfig.adsFreeFontSize * Float.parseFloat(strings.get("adsFreeMaiSizeFactor")));
            params.size = size;
            dialogFonts[6] = fontGen.generateFont(params);
        }

        // Fixed glyph set for the big, medium and tiny fonts; any other character is absent from
        // them.
        params.characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
        params.flip = true;
        params.size = GameConfig.bigFontSize;
        params.color = GameConfig.bigFontColor;
        params.borderColor = GameConfig.bigFontBorderColor;
        params.borderWidth = GameConfig.bigFontBorderWidth;
        params.borderStraight = GameConfig.bigFontBorderStraight;

        bigFont = fontGens[GameConfig.bigFontIndex].generateFont(params);

        params.flip = true;
        params.size = GameConfig.mediumFontSize;
        params.color = GameConfig.mediumFontColor;
        params.borderColor = GameConfig.mediumFontBorderColor;
        params.borderWidth = GameConfig.mediumFontBorderWidth;
        params.borderStraight = GameConfig.mediumFontBorderStraight;

        mediumFont = fontGens[GameConfig.mediumFontIndex].generateFont(params);

        // The net result for tinyFont is black, size 20, no border, built with the medium font's
        // generator and the glyph set above.
        params.color = com.badlogic.gdx.graphics.Color.WHITE;
        params.flip = true;
        params.size = 20;
        params.color = com.badlogic.gdx.graphics.Color.BLACK;
        params.borderWidth = 0;

        tinyFont = fontGens[GameConfig.mediumFontIndex].generateFont(params);

        // Six slots, matching the six fill colours and six outline colours below.
        pointPopFonts = new BitmapFont[6];
        
        com.badlogic.gdx.graphics.Color fillColors[] = 
        {
            new com.badlogic.gdx.graphics.Color(1f, .85f, .85f, 1f),
            new com.badlogic.gdx.graphics.Color(.85f, 1f, .85f, 1f),
            new com.badlogic.gdx.graphics.Color(.85f, .85f, 1f, 1f),
            new com.badlogic.gdx.graphics.Color(.85f, 1f, 1f, 1f),
            new com.badlogic.gdx.graphics.Color(1f, .85f, 1f, 1f),
            new com.badlogic.gdx.graphics.Color(1f, 1f, .85f, 1f)
        };

        com.badlogic.gdx.graphics.Color outlineColors[] =
        {
            new com.badlogic.gdx.graphics.Color(.65f, 0, 0, 1f),
            new com.badlogic.gdx.graphics.Color(0, .65f, 0, 1f),
            new com.badlogic.gdx.graphics.Color(0, 0, .65f, 1f),
            new com.badlogic.gdx.graphics.Color(0, .65f, .65f, 1f),
            new com.badlogic.gdx.graphics.Color(.65f, 0, .65f, 1f),
            new com.badlogic.gdx.graphics.Color(.65f, .65f, 0, 1f),
        };

        
            // Each pass resets flip, size, border width and glyphs as well as the colours, because
            // the parameter object is shared.
            for(int index = 0; index < pointPopFonts.length; index++)
            {
                params.flip = true;
                params.size = 21;
                params.color = fillColors[index];
                params.borderColor = outlineColors[index];
                params.borderWidth = 3.2f;
                params.characters = "+0123456789";
                pointPopFonts[index] = fontGens[0].generateFont(params);
            }
            

            params.flip = true;
            params.size = 22;
			params.color = new com.badlogic.gdx.graphics.Color(.95f, .95f, 1f, 1f);
            params.borderColor = new com.badlogic.gdx.graphics.Color(.6f, .5f, .8f, 1f);
            params.borderWidth = 3.5f;
            // These glyphs cover only the digits, the slash and the letters of "points".
            params.characters = "0123456789/points";
            pointsFont = fontGens[0].generateFont(params);
            

            params.color = com.badlogic.gdx.graphics.Color.WHITE;
            params.borderColor = com.badlogic.gdx.graphics.Color.WHITE;
            params.borderWidth = .6f;
            params.borderStraight = true;
            params.characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.size = 22;
            buttonFont = fontGens[0].generateFont(params);


        // Every generator is released once its fonts are made.
        for(FreeTypeFontGenerator gen : fontGens)
        {
            gen.dispose();
        }
        // The localized generator is released separately because it is not in fontGens.
        fontGen.dispose();

       

    }

    /**
     * Creates a new AssetManager on every call and queues the bundle, atlas, skin, background,
     * sounds, optional music and background textures. Loading is asynchronous, so initialize must
     * run only after the manager reports everything loaded.
     */
    public static void loadAssets()
	{
        assetManager = new com.badlogic.gdx.assets.AssetManager();
        assetManager.load("localized/keys", I18NBundle.class);
        assetManager.load("sprites.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
        assetManager.load("skin.json", Skin.class);


        com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter paramsFilter = new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
        paramsFilter.minFilter = TextureFilter.Linear;
        paramsFilter.magFilter = TextureFilter.Linear;

        com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter paramsNoFilter = new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
        paramsNoFilter.minFilter = TextureFilter.Nearest;
        paramsNoFilter.magFilter = TextureFilter.Nearest;

        // The background uses nearest filtering; the extra background textures queued below use
        // linear filtering.
        loadTextures(assetManager, paramsNoFilter, "layer_background.png");

        // These are the same path arrays SoundPlayer looks sounds up by, so what is queued here is
        // what its plays find.
        loadSounds(assetManager, SoundPlayer.popSounds);
        loadSounds(assetManager, SoundPlayer.bonusSounds);
        
        loadSounds(assetManager, 
        		"sounds/bub_park.wav",
				"sounds/bub_impact_1.wav",
				"sounds/bub_impact_2.wav",
				"sounds/bub_impact_3.wav",
				"sounds/button_press.wav",
				"sounds/button_back.wav",
				"sounds/cannon_pop.wav",
				"sounds/down.wav",
				"sounds/lose.wav",
				"sounds/win.wav",
				"sounds/looping.wav",
				"sounds/winner_screen.wav",
				"sounds/target_reached.wav",
				"sounds/suspense.mp3");
        
        // Music is queued only when enabled, and this class never fetches it back.
        if(GameConfig.musicEnabled) 
        {
            String musicPaths[] = {"music/background.mp3"};
            
            
            for(String path : musicPaths) 
            {
                assetManager.load(path, Music.class);
            }
        }
        
        loadTextures(assetManager, paramsFilter, BackgroundTextures.getLoadedTextureNames());
        
        // Extra sound effects are queued only for floating cam mode, the same condition under
        // which initialize copies its wad.
        if (GameConfig.floatingCamEnabled) {
			SoundFx.preload(assetManager);
		}
        
    }

	/**
	 * Copies the bundled wad into local storage and indexes the local copy.
	 */
	private static LevelIndex copyLevelsWad(String wadName)
	{
		// The copy lives in local storage under "local_" plus the bundled name, so levels.wad
		// becomes local_levels.wad.
		com.badlogic.gdx.files.FileHandle levelsWadCopy = com.badlogic.gdx.Gdx.files.local("local_"+wadName);

		BreadcrumbLog.log("Copying levels wad.");
		com.badlogic.gdx.files.FileHandle bundledLevelsWad = com.badlogic.gdx.Gdx.files.internal(wadName);
		// A directory wad is copied into a directory at the destination, which is created if
		// missing. If the destination exists as a plain file, or cannot be created, a
		// GdxRuntimeException is raised.
		if(bundledLevelsWad.isDirectory())
		{
			if(levelsWadCopy.exists())
			{
				if(!levelsWadCopy.isDirectory())
				{
					throw new GdxRuntimeException("Destination exists but is not a directory: " + levelsWadCopy);
				}
			}else{
				levelsWadCopy.mkdirs();
				if(!levelsWadCopy.isDirectory())
				{
					throw new GdxRuntimeException("Destination directory cannot be created: " + levelsWadCopy);
				}
			}
			
			// No check for an earlier copy is made, so the bundled content is copied again on each
			// call.
			com.badlogic.gdx.files.FileHandle.copyDirectory(bundledLevelsWad, levelsWadCopy);
			
		}else{
			// A single-file wad goes to the destination path, or into the destination under its
			// own name if that path is already a directory.
			com.badlogic.gdx.files.FileHandle.copyFile(bundledLevelsWad, levelsWadCopy.isDirectory() ? levelsWadCopy.child(bundledLevelsWad.file.getName()) : levelsWadCopy);
		}
		
		com.badlogic.gdx.Gdx.app.log("Resources", "copying levels wad.");
		return new LevelIndex(levelsWadCopy);

	}

    /**
     * Takes the queued assets out of the manager in a fixed order: strings before generateFonts,
     * which reads them, and the atlas before loadBubbleTextures. AssetManager.get throws if an
     * asset has not finished loading.
     */
    public static void initialize()
	{
        strings = assetManager.get("localized/keys", I18NBundle.class);

		generateFonts();

		atlas = assetManager.get("sprites.atlas");
		// TextureRegion.flip toggles, so running initialize again on the same loaded atlas would
		// flip these regions back.
		for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion r : atlas.regions)
		{
			r.flip(false, true);
		}

		skin = assetManager.get("skin.json");

		levelsWad = copyLevelsWad("levels.wad");

		if (GameConfig.floatingCamEnabled) {
			floatingCamWad = copyLevelsWad("floating_cam.wad");
		}

		background = assetManager.get("layer_background.png");

		// Skin regions get the same vertical flip, so UI art matches the flipped sprites and
		// fonts.
		for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion r : skin.atlas.regions)
		{
			r.flip(false, true);
		}

		loadBubbleTextures();

		BackgroundTextures.loadTextures();

    }

    /**
     * Needs generateFonts to have run, because the fonts are disposed without null checks except
     * for the dialog slots.
     */
    public static void dispose()
	{
	    bigFont.dispose();
	    mediumFont.dispose();
	    tinyFont.dispose();
	    pointsFont.dispose();
	    buttonFont.dispose();

        // Slots left null by generateFonts are skipped.
        for(BitmapFont font : dialogFonts)
        {
            if(font != null)
            {
                font.dispose();
            }
        }

        // generateFonts fills all six slots, so no null check is made here.
        for(int index = 0; index < pointPopFonts.length; index++)
        {
            pointPopFonts[index].dispose();
        }

        // clear unloads every asset the manager holds, which also disposes the atlas, skin,
        // textures and sounds taken from it.
        assetManager.clear();
        assetManager = null;
        atlas = null;
        skin = null;
        bigFont = null;
        mediumFont = null;
        buttonFont = null;
        pointPopFonts = null;
    }
}
