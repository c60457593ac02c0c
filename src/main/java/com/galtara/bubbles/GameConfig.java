/*
 * Holds the game's tuning values as public, non-final static fields, so any code can read or
 * overwrite them at run time. They cover asset name prefixes, ad network lists, screen size, menu
 * and dialog button and label positions, font sizes and colors, per-mode grid, aiming and shooting
 * parameters, level counts and remote-config key names. A handful of fields are initialized from
 * fields declared above them. Java runs these static initializers once, top to bottom, when the
 * class is first used, so a derived field takes its source's value at that moment and keeps it
 * when the source is later reassigned.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;

/** Static tuning values: layout, physics, colors and service settings. */
public final class GameConfig {

    public static String undergroundPrefix = "Undergound_";

    public static String bubbleSuffix = "";

    /**
     * The normal and color-blind prefixes hold the same value, so they only differ once one of
     * them is reassigned.
     */
    public static String bubblePrefix = "new_";
    public static String colorBlindBubblePrefix = "new_";

    public static String adNetworkName = "mopub";
    /**
     * Neither array is final, so each can be replaced or edited in place. Each starts with the
     * single entry held by adNetworkName.
     */
    public static String[] adNetworkNames = {"mopub"};
    public static String[] adNetworkFallbacks = {"mopub"};

    public static int bubbleDiameter = 40;
    public static boolean exitGameAllowed = false;
    public static boolean tutorialEnabled = false;
    public static boolean musicEnabled = true;

    public static float interstitialDelay = 2.0F;
    public static float analyticsSampleRate = 1.0F;

    public static boolean fadedBubbles = false;

    /**
     * Read at class load by puzzleNextBubbleX, arcadeNextBubbleX, classicNextBubbleX and both
     * next-bubble Y offsets; a later change to screenWidth does not recompute any of those five.
     */
    public static float screenWidth = 480.0F;
    /**
     * Unlike screenWidth, screenHeight is not read by any initializer in this class.
     */
    public static float screenHeight = 800.0F;
    public static float steerStrength = 300.0F;
    public static float steerDamping = 0.5F;
    public static float bubbleFallSpeed = 1000.0F;

    public static float maxAimAngle = 85.0F;
    public static float bubbleDropRate = 20.0F;
    public static int floatingCamAimBounces = 2;
    public static int lastInstructionLevel = 3;

    public static float timeScale = 1.0F;
    public static int shotsPerRound = 15;
    /** Analytics server base URL. */
    public static String analyticsUrl = "http://analytics.example";

    public static String[] fontFiles = {"font.ttf", "10852.otf"};
    public static boolean crossPromotionEnabled = true;

    /**
     * Components use libGDX's 0–1 scale; with clearBlue below, the color is (0, 0, about 0.25).
     */
    public static float clearRed = 0.0F;
    public static float clearGreen = 0.0F;
    /**
     * Equals 64/255, a blue of 64 in 0–255 terms.
     */
    public static float clearBlue = 0.2509804F;
    public static boolean showAimHelp = true;
    public static float trailLength = 590.0F;
    public static boolean devMode = false;
    public static boolean pulseButtons = true;
    public static boolean showPuzzle = true;
    public static boolean showClassic = true;
    public static boolean showArcade = true;
    public static boolean deluxeEnabled = false;
    public static boolean popperEnabled = false;
    public static boolean showAdsFree = true;
    public static boolean floatingCamEnabled = false;
    public static boolean showShare = true;
    public static boolean allowRestart = true;
    public static boolean settingsEnabled = false;

    public static float puzzleButtonX = 125.0F;
    public static float puzzleButtonY = 280.0F;
    /**
     * Derived once at class load from puzzleButtonX, giving 135; a later change to puzzleButtonX
     * does not move it.
     */
    public static float classicButtonX = puzzleButtonX + 10.0F;
    /**
     * 280 + 120 = 400, fixed at load like classicButtonX.
     */
    public static float classicButtonY = puzzleButtonY + 120.0F;
    /**
     * 125 + 20 = 145, taken at load.
     */
    public static float arcadeButtonX = puzzleButtonX + 20.0F;
    /**
     * 280 + 235 = 515, so the puzzle, classic and arcade buttons sit at y 280, 400 and 515, all
     * fixed once the class loads.
     */
    public static float arcadeButtonY = puzzleButtonY + 235.0F;

    public static float deluxeButtonX = 280.0F;
    public static float deluxeButtonY = 410.0F;

    public static float popperButtonX = 80.0F;

    public static float popperButtonY = 530.0F;
    public static float floatingButtonX = 180.0F;

    public static float floatingButtonY = 600.0F;
    public static float audioButtonX = 390.0F;

    public static float audioButtonY = 10.0F;
    public static float shareButtonX = 18.0F;
    /**
     * Copied at class load, so it stays 10 even if audioButtonY is reassigned later.
     */
    public static float shareButtonY = audioButtonY;

    public static float adsFreeButtonX = 60.0F;
    public static float adsFreeButtonY = 630.0F;
    public static float rateButtonX = 265.0F;
    public static float rateButtonY = 630.0F;
    public static boolean showRateText = true;

    public static float rateUsButtonX = 260.0F;
    public static float rateUsButtonY = 590.0F;
    public static float laterButtonX = 60.0F;
    /**
     * Copied from rateUsButtonY at load, giving 590.
     */
    public static float laterButtonY = rateUsButtonY;

    public static float rateTextY = 120.0F;
    public static float wellDoneY = 160.0F;
    /**
     * Color.WHITE is libGDX's shared, mutable constant. This field and the others set to it all
     * reference that one object, so calling set or mul on any of them would change white
     * everywhere; copy the color before editing it.
     */
    public static Color wellDoneFontColor = Color.WHITE;
    public static int wellDoneFontSize = 62;
    public static float wellDoneBorderWidth = 1.5F;

    public static Color wellDoneBorderColor = Color.WHITE;
    public static float rateLine1Y = 440.0F;

    public static Color rateLine1FontColor = Color.WHITE;
    public static int rateLine1FontSize = 30;
    public static float rateLine1BorderWidth = 1.0F;

    public static Color rateLine1BorderColor = Color.WHITE;
    public static float rateLine2Y = 480.0F;

    public static Color rateLine2FontColor = Color.WHITE;
    public static int rateLine2FontSize = 35;
    public static float rateLine2BorderWidth = 1.0F;

    public static Color rateLine2BorderColor = Color.WHITE;
    public static boolean showButtonLabels = false;

    public static Color buttonLabelColor = Color.WHITE;
    public static Color buttonLabelBorderColor = Color.WHITE;
    public static float buttonLabelBorderWidth = 1.0F;

    /**
     * Each dialog button has its own font size and label offsets, starting at 30, 30 and 35. None
     * is derived from another, so each must be changed separately.
     */
    public static int rateUsFontSize = 30;
    public static float rateUsLabelOffsetY = 30.0F;
    public static float rateUsLabelOffsetX = 35.0F;

    public static int laterFontSize = 30;
    public static float laterLabelOffsetY = 30.0F;
    public static float laterLabelOffsetX = 35.0F;

    public static int rateFontSize = 30;
    public static float rateLabelOffsetY = 30.0F;
    public static float rateLabelOffsetX = 35.0F;

    public static int adsFreeFontSize = 30;
    public static float adsFreeLabelOffsetY = 30.0F;
    public static float adsFreeLabelOffsetX = 35.0F;

    public static boolean confirmExit = true;
    public static float noButtonX = 255.0F;

    public static float noButtonY = 590.0F;
    public static float yesButtonX = 55.0F;

    public static boolean showExitPromo = true;
    /**
     * Copied at load from noButtonY, giving 590.
     */
    public static float yesButtonY = noButtonY;
    public static float exitPromoScale = 0.7F;
    public static float exitPromoY = 275.0F;

    public static String testVariantName = "test_new_classic";

    /** Remote config key for CPM probability. */
    public static String cpmProbabilityKey = "cpm_probability";
    /** Remote config key for the WAD URL. */
    public static String wadUrlKey = "wad_url";

    /**
     * Five rows by four columns make 20 grid cells. These layout values are ints, unlike the float
     * menu positions.
     */
    public static int levelGridCellSize = 100;
    public static int levelGridRows = 5;
    public static int levelGridColumns = 4;
    public static int levelGridLeft = 35;
    public static int levelGridTop = 100;
    public static int levelGridSpacingX = 8;

    public static int levelGridSpacingY = 5;
    public static Color bigFontColor = Color.WHITE;
    public static int levelNumberOffsetY = 26;
    public static int bigFontIndex = 1;
    public static int bigFontSize = 20;
    public static float bigFontBorderWidth = 0.0F;
    public static boolean bigFontBorderStraight = true;
    /**
     * A new instance rather than a shared constant, so editing it in place does not touch any
     * libGDX color constant. Components are on the 0–1 scale, with alpha 1.
     */
    public static Color bigFontBorderColor = new Color(0.5137255F, 0.3254902F, 0.05882353F, 1.0F);

    public static int sliderButtonY = 640;
    public static int sliderButtonGap = 50;
    public static boolean showPassedLevelNumbers = true;
    public static boolean showCurrentLevelNumber = true;
    public static boolean showLockedLevelNumbers = false;
    public static boolean showLoseBackground = true;
    public static boolean showWinBackground = true;
    public static int levelLabelY = 310;
    public static int levelLabelWidth = 100;
    public static int levelLabelHeight = 100;
    public static int mediumFontIndex = 1;
    public static int mediumFontSize = 24;
    public static Color mediumFontColor = new Color(0.49411765F, 0.1764706F, 0.003921569F, 1.0F);
    public static int mediumFontBorderWidth = 2;
    public static Color mediumFontBorderColor = Color.WHITE;
    public static boolean mediumFontBorderStraight = false;

    public static String levelLabelPrefix = "";
    public static String levelLabelSuffix = "";

    public static boolean pauseMenuEnabled = false;
    public static boolean slideInPauseMenu = false;

    /**
     * 240 is half of screenWidth, but as a literal it does not follow a change to screenWidth;
     * resumeButtonX repeats the same literal.
     */
    public static int pauseBackgroundX = 240;
    public static int pauseBackgroundY = 80;
    public static int resumeButtonY = 180;
    public static int resumeButtonX = 240;

    public static int quitButtonY = 350;
    public static int quitButtonX = 330;
    public static int restartButtonY = 350;
    public static int restartButtonX = 160;
    public static int boardGap = 30;
    public static boolean showPauseAudio = false;

    public static int pauseAudioButtonX = 345;
    public static int pauseAudioButtonY = 130;
    public static boolean showPauseShare = false;

    public static int pauseShareButtonX = 70;
    public static int pauseShareButtonY = 130;
    public static int puzzleLevelSet = 0;
    public static int puzzleRowCount = 18;
    /**
     * puzzleColumnCount is separate from columnCount. The arcade and classic next-bubble offsets
     * below divide by columnCount, so this value does not move them.
     */
    public static int puzzleColumnCount = 11;

    public static float puzzleWidthScale = 1.0F;
    public static float puzzleCellScale = 1.0F;
    public static float puzzleCellAspect = 0.95F;
    public static float puzzleTrailSpacing = 30.0F;
    public static float puzzleCannonY = 630.0F;
    public static float puzzleLineOffset = 45.0F;
    public static float puzzleScrollSpeed = 100.0F;
    public static float puzzleHitRadiusScale = 0.08F;
    public static float puzzleAimDelay = 0.2F;
    public static float puzzleShotSpeed = 1200.0F;
    /**
     * Copied from puzzleCannonY at load, giving 630.
     */
    public static float puzzleCameraOffset = puzzleCannonY;

    public static float roofY = 3.0F;
    public static float roofExtraWidth = 0.0F;
    public static float puzzleLineExtraWidth = 0.0F;
    public static float puzzleLineShiftY = 0.0F;
    public static boolean puzzleSwapEnabled = false;

    public static float puzzleReplayX = 10.0F;
    public static float puzzleReplayY = 600.0F;
    public static float puzzleNextX = 145.0F;
    public static float puzzleNextY = 490.0F;
    public static float puzzleNextBubbleScale = 0.9F;

    /**
     * Static initializers run top to bottom, so screenWidth and puzzleWidthScale must be
     * declared above this line: 480 * 1 / 2 + 70 = 310.
     */
    public static float puzzleNextBubbleX = screenWidth * puzzleWidthScale / 2.0F + 70.0F;
    public static float puzzleNextBubbleOffsetY = 60.0F;
    public static float puzzleHandOffsetX = 0.0F;
    /**
     * 630 - 110 = 520 at load; a later change to puzzleCannonY leaves it there.
     */
    public static float puzzleHandY = puzzleCannonY - 110.0F;
    public static boolean replaceMissingColors = true;

    public static int arcadeLevelSet = 1;
    public static int arcadeRowCount = 50;
    /**
     * Used as the divisor at load for arcadeNextBubbleOffsetY and classicNextBubbleOffsetY. The
     * division is done in float, so zero would give an infinite offset rather than an exception.
     */
    public static int columnCount = 11;
    public static float arcadeWidthScale = 1.0F;
    public static float arcadeCellScale = 1.0F;
    public static float arcadeCellAspect = 0.9F;
    public static float arcadeShotSpeed = 1200.0F;
    public static float arcadeAimDelay = 0.2F;
    public static float arcadeHitRadiusScale = 0.08F;
    public static float arcadeTrailSpacing = 30.0F;
    public static float arcadeLineOffset = 67.0F;
    /**
     * These three copy values at load: roofY, puzzleLineShiftY and puzzleLineExtraWidth.
     */
    public static float columnSpeedBase = roofY;
    public static float arcadeLineShiftY = puzzleLineShiftY;
    public static float arcadeLineExtraWidth = puzzleLineExtraWidth;
    public static float columnBottom = 60.0F;
    /**
     * The same value as puzzleCameraOffset, but set from a literal rather than copied from
     * puzzleCannonY.
     */
    public static float arcadeCameraOffset = 630.0F;
    public static boolean arcadeSwapEnabled = false;

    public static float arcadeCannonOffset = 401.0F;
    public static float arcadeScrollMargin = 22.0F;

    public static int arcadeLevelCount = 10000;
    /**
     * Arcade replay/next button positions, copied from the puzzle ones at load time.
     */
    public static float arcadeReplayX = puzzleReplayX;
    /**
     * Set from a literal, while arcadeReplayX copies puzzleReplayX; the Y values match at 600 but
     * are not linked.
     */
    public static float arcadeReplayY = 600.0F;
    public static float arcadeNextX = puzzleNextX;
    public static float arcadeNextY = puzzleNextY;
    public static float arcadeNextBubbleScale = 0.88F;

    /**
     * 480 * 1 / 2 + 70 = 310, computed from screenWidth and arcadeWidthScale.
     */
    public static float arcadeNextBubbleX = screenWidth * arcadeWidthScale / 2.0F + 70.0F;
    /**
     * 480 / 11 * 1 + 10 ≈ 53.64: screenWidth split over columnCount, scaled by arcadeCellScale,
     * plus 10.
     */
    public static float arcadeNextBubbleOffsetY = screenWidth * arcadeWidthScale / columnCount * arcadeCellScale + 10.0F;
    public static float snapGap = 18.0F;
    /**
     * 630 - 115 = 515 at load, 5 less than puzzleHandY.
     */
    public static float snapFloor = puzzleCannonY - 115.0F;
    public static boolean snapEnabled = true;

    public static int puzzleLevelCount = 10000;
    public static int retryCount = 2;
    public static int deluxeLevelCount = 10000;

    public static float maxDistance = 1400.0F;
    public static float distanceStep = 0.1F;
    public static boolean showNewGameScreen = true;
    public static float crosshairOffsetY = -80.0F;
    public static boolean showWarningLine = true;

    public static boolean showRoof = true;
    /**
     * The classic next-bubble fields below use arcadeWidthScale and arcadeCellScale, not this
     * value, so changing it does not move them.
     */
    public static float classicWidthScale = 1.0F;
    public static float newClassicShotSpeed = 1200.0F;
    public static float newClassicHitRadiusScale = 0.9F;
    public static float newClassicDropSpeed = 5.0F;
    public static float newClassicLoseLineY = 585.0F;
    public static float gravityDamping = 0.2F;
    public static float gravityBounce = 1.12F;
    public static float gravityOffset = 30.0F;
    public static float warningLineShiftY = 0.0F;
    public static float warningLineExtraWidth = 0.0F;

    public static float classicShotSpeed = 1200.0F;
    public static float classicHitRadiusScale = 0.1F;
    public static float classicDropSpeed = 6.0F;
    public static float classicWarningLineY = 570.0F;
    /**
     * classicHandY below is computed from puzzleCannonY, not from this field, so changing
     * classicCannonY alone leaves it at 520.
     */
    public static float classicCannonY = 630.0F;
    public static float classicTrailSpacing = 30.0F;
    public static float classicAimDelay = 0.2F;
    public static float newGameButtonX = 10.0F;
    public static float newGameButtonY = 600.0F;
    public static float classicHandOffsetX = 0.0F;
    public static float classicHandY = puzzleCannonY - 110.0F; // 520

    /**
     * The same literal as arcadeNextBubbleScale, but not linked to it.
     */
    public static float classicNextBubbleScale = 0.88F;
    /**
     * 480 * 1 / 2 + 70 = 310, the same as arcadeNextBubbleX.
     */
    public static float classicNextBubbleX = screenWidth * arcadeWidthScale / 2.0F + 70.0F;
    /**
     * 480 / 11 + 8 ≈ 51.64, two less than arcadeNextBubbleOffsetY.
     */
    public static float classicNextBubbleOffsetY = screenWidth * arcadeWidthScale / columnCount * arcadeCellScale + 8.0F;
    public static boolean showAimButtons = true;
    public static boolean aimLineByDefault = true;

    public static float sizeRowY = 205.0F;
    public static float sizeGap = 45.0F;
    public static float mediumSizeOffsetY = 0.0F;
    public static float difficultyRowY = 350.0F;
    public static float difficultyGap = 40.0F;
    public static float innerDifficultyOffsetY = 0.0F;
    public static float aimRowY = 500.0F;
    public static float aimGap = 40.0F;
    public static float classicPlayButtonY = 600.0F;
    public static float classicPlayButtonX = 255.0F;
    /**
     * Copied from classicPlayButtonY at load, giving 600.
     */
    public static float classicBackButtonY = classicPlayButtonY;

    public static float classicBackButtonX = 55.0F;
    public static float classicShareButtonX = 10.0F;
    public static float classicShareButtonY = 30.0F;
    public static float classicAudioButtonX = 400.0F;
    public static float classicAudioButtonY = 30.0F;

    /** Red preset color. */
    public static Color colorRed = new Color(0.8039216F, 0.0F, 0.0F, 1.0F);
    /** Green preset color. */
    public static Color colorGreen = new Color(0.0F, 0.7411765F, 0.0F, 1.0F);
    /** Blue preset color. */
    public static Color colorBlue = new Color(0.0F, 0.6313726F, 0.8117647F, 1.0F);
    /** Pink preset color. */
    public static Color colorPink = new Color(1.0F, 0.37254903F, 0.7882353F, 1.0F);
    /** Purple preset color. */
    public static Color colorPurple = new Color(0.4392157F, 0.0F, 0.69803923F, 1.0F);
    /** Yellow preset color. */
    public static Color colorYellow = new Color(1.0F, 0.70980394F, 0.0F, 1.0F);

    public static int playerCount = 1;
    public static int floatingCamLevelCount = 10000;

    public static float rowLeft = 265.0F;

    public static float rowTop = 600.0F;
    public static float rowRatio = 0.9166667F;
    public static float floatingCamCannonGap = 300.0F;
    public static float floatingCamMinCannonY = 600.0F;
    public static float floatingCamShortFieldHeight = 700.0F;

    public static float floatingCamCannonY = 600.0F;
    public static float floatingCamOverviewDelay = 0.6F;
    public static float floatingCamOverviewSpeed = 200.0F;
    public static float floatingCamMaxCannonSpeed = 300.0F;
    public static float floatingCamEaseFactor = 0.03F;

    public static float floatingCamTraceSpeed = 1100.0F;
    public static float rowHalf = 0.5F;
    public static float rowRatioB = 0.9F;
    public static float rowGap = 30.0F;

    public static float rowBaseline = 565.0F;
    public static float rowPadding = 40.0F;
    public static float rowWidth = 100.0F;
    public static float rowDamping = 0.08F;
    public static float rowBounce = 0.2F;

    /**
     * Copied at load and does not track later changes to puzzleCannonY.
     */
    public static float rowFloor = puzzleCannonY; // 630

    public static float rowOffsetA = 0.0F;
    public static float rightBorderOffsetX = 0.0F;
    public static float rightBorderY = 0.0F;
    public static float rightBorderWidth = 4.0F;
    /**
     * Both border heights are the literal 860, which is 60 more than screenHeight, and neither
     * follows screenHeight.
     */
    public static float rightBorderHeight = 860.0F;
    /**
     * -4 + 4 = 0, so the left border ends exactly at x 0.
     */
    public static float leftBorderX = -4.0F;
    public static float leftBorderY = 0.0F;
    public static float leftBorderWidth = 4.0F;
    public static float leftBorderHeight = 860.0F;
    public static boolean showGameBorders = true;
    public static boolean showWinBorders = true;
    public static boolean showLoseBorders = true;

    public static int minAdsLevel = 2;
    public static int difficultyMax = 3;

    public static int hintCount = 15;
    public static int undoCount = 9;
    public static int promoMargin = 10;

    /** Shows the aim guide dots. */
    public static boolean trailEnabled = true;
    /** Shows the rate button on the main menu. */
    public static boolean showRate = false;
}
