/*
 * Shows a paged grid of level buttons and lets the player start an unlocked level. Subclasses
 * supply the level count, the highest reached level and startLevel. buildUi builds the screen once
 * and opens it on the page holding the next level. The prev and next arrows change page, which
 * rebuilds levelGroup through showPage and refreshes arrow visibility through updateArrows. The
 * page field is the state these methods share. showPage also reads getHighestLevel to choose each
 * button's look and whether it reacts to taps.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.services.Ads;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.PurchaseService;

public abstract class LevelSelectScreen extends BaseScreen
{
    // actors
    Group root;
    Group levelGroup;
    Image prevButton;
    Image nextButton;

    // layout
    int gridTop;
    int rows;
    int columns;
    int spacingX;
    int spacingY;
    int cellSize;
    float gridLeft;

    // skin
    com.badlogic.gdx.scenes.scene2d.ui.Skin skin;

    // changed state
    int page;



    /**
     * Layout numbers are copied from GameConfig once, when the screen is constructed.
     */
    public LevelSelectScreen()
    {
        gridTop = GameConfig.levelGridTop;
        rows = GameConfig.levelGridRows;
        columns = GameConfig.levelGridColumns;
        spacingX = GameConfig.levelGridSpacingX;
        spacingY = GameConfig.levelGridSpacingY;
        cellSize = GameConfig.levelGridCellSize;
        gridLeft = GameConfig.levelGridLeft;
        skin = Assets.skin;
    }


    /**
     * startLevel receives a one-based level number, while getHighestLevel is compared with
     * zero-based grid indices. A value of 3 marks levels 1 to 3 complete and level 4 as next.
     */
    public abstract void startLevel(int levelId);
    public abstract int getHighestLevel();
    public abstract int getLevelCount();


    @Override protected void onBack()
    {
        BubbleGame.instance.setScreen(new MainMenuScreen());
    }


    @Override public void buildUi (Group rootGroup)
    {
        if(!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false))
        {
            Ads.setBannerVisible(false);
        }

        this.levelGroup = new Group();

        // root
        root = rootGroup;
        // The header image is added only when addStaticBackground returns false. It is centred on
        // x = 240 at y = 30.
        if(!BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.LEVELS_MENU))
        {
            final Image header = new Image(new TextureRegionDrawable(Assets.skin.atlas.findRegion("levels/level-challange-lbl")));

            header.setPosition(240.0F - header.getWidth()/2.0F, 30.0F);
            root.addActor(header);
        }

        prevButton = UiFactory.createButton("levels/slider-prev-level-btn", 0.0F, 0.0F);
        prevButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event) {
            page--;
            showPage(page);
            updateArrows();
        } });
        // prev ends half a gap left of the centre of GameLayout.width and next starts half a gap
        // right of it, so the pair is symmetric.
        prevButton.setPosition(GameLayout.width/2.0F - GameConfig.sliderButtonGap/2 - prevButton.getWidth(), GameConfig.sliderButtonY);

        nextButton = UiFactory.createButton("levels/slider-next-level-btn", 0.0F, GameConfig.sliderButtonY);
        nextButton.addListener(new ClickListener() { @Override public void clicked(InputEvent event) {
            page++;
            showPage(page);
            updateArrows();
        } });
        nextButton.setPosition(GameLayout.width/2.0F + GameConfig.sliderButtonGap/2, GameConfig.sliderButtonY);

        // Both arrows start hidden; updateArrows at the end of buildUi decides which ones to show.
        prevButton.visible = false;
        nextButton.visible = false;

        root.addActor(levelGroup);
        root.addActor(prevButton);
        root.addActor(nextButton);

        // page must be set before updateArrows runs, because updateArrows reads the field while
        // showPage only uses its argument.
        page = pageOfNextLevel();
        showPage(pageOfNextLevel());
        updateArrows();

        GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);
    }


    public void updateArrows()
    {
        // Pages are zero-based. On the first page, prev is hidden and next appears only when the
        // levels overflow one page. With 20 cells, 20 levels show no arrow and 21 show next.
        if (page <= 0)
        {
            prevButton.visible = false;
            nextButton.visible = getLevelCount() > columns * rows;
        }
        else
        {
            // lastPage is the zero-based index of the final page. With 20 cells, 45 levels give 45
            // / 20 = 2, and 40 levels give 40 / 20 - 1 = 1, since an exact multiple leaves no
            // partial page.
            int lastPage = getLevelCount() % (columns * rows) != 0
                    ? getLevelCount() / (columns * rows)
                    : getLevelCount() / (columns * rows) - 1;

            if (page == lastPage)
            {
                prevButton.visible = true;
                nextButton.visible = false;
            }
            else
            {
                prevButton.visible = true;
                nextButton.visible = true;
            }
        }
    }


    public void showPage (int page)
    {
        levelGroup.clear();

        for (int i = 0; i < columns; ++i) // column
        {
            for (int j = 0; j < rows; ++j) // row
            {
                // Indices run across a row first. With 5 columns and 4 rows, page 1, row 2, column
                // 3 gives 20 + 10 + 3 = 33. Cells at or past getLevelCount are left empty.
                final int locationIndex = rows * page * columns + columns * j + i;

                if(locationIndex >= getLevelCount())
                {
                    continue;
                }

                Group item;
                // An index below getHighestLevel is a completed level, an equal index is the next
                // level and a higher index is locked. Locked buttons accept taps only when
                // DeviceInfoHolder.isDebug() is true.
                if (locationIndex < getHighestLevel()) // completed level
                {
                    item = buildLevelButton(locationIndex, "levels/level-complete-btn", true);
                }
                else if (locationIndex == getHighestLevel())
                {
                    // next level to play
                    item = buildLevelButton(locationIndex, "levels/level-new-btn", true);
                }
                else
                {
                    // locked level
                    item = buildLevelButton(locationIndex, "levels/level-lock-btn", DeviceInfoHolder.isDebug());
                }

                final Vector2 cell = new Vector2(gridLeft + (cellSize + spacingX) * i, gridTop + (cellSize + spacingY) * j);
                item.setPosition(cell.x, cell.y);

                // specify label
                Label.LabelStyle style = new Label.LabelStyle();
                style.font = Assets.bigFont;

                Label label;
                if((locationIndex < getHighestLevel() && GameConfig.showPassedLevelNumbers) || (locationIndex == getHighestLevel() && GameConfig.showCurrentLevelNumber)
                        || (locationIndex > getHighestLevel() && GameConfig.showLockedLevelNumbers))
                {
                    // Labels show the one-based number. When the matching GameConfig flag is off,
                    // an empty label is still added.
                    label = new Label(String.valueOf(locationIndex + 1), style);
                }
                else
                {
                    label = new Label("", style);
                }

                // The label is added after the button and lies over it, so it is made untouchable
                // to let taps reach the button.
                label.touchable = Touchable.disabled;
                label.setPosition(cell.x + item.getWidth()/2 - label.getWidth()/2, cell.y + (GameConfig.levelNumberOffsetY));

                levelGroup.addActor(item);
                levelGroup.addActor(label);
            }
        }
    }


    private Group buildLevelButton (final int levelId, String prefix, boolean enabled)
    {
        final Image button = UiFactory.createButton(prefix, 0.0F, 0.0F);

        Group buttonGroup = new Group();

        button.addListener(new ClickListener() {
          @Override public void clicked (InputEvent event) {

            if(!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false))
            {
               Ads.setBannerVisible(true);
            }

            // levelId is the zero-based grid index, so startLevel gets the same one-based number
            // the label shows.
            startLevel(levelId + 1);
        } });

        button.touchable = enabled ? Touchable.enabled : Touchable.disabled;

        buttonGroup.addActor(button);
        // The group takes the image's size so that showPage can centre the label using
        // item.getWidth().
        buttonGroup.setWidth(button.getWidth());
        buttonGroup.setHeight(button.getHeight());

        return buttonGroup;
    }


    private int pageOfNextLevel() {
        // Returns the page that holds index getHighestLevel, the next level to play. With 20
        // cells, 19 gives 20 % 20 == 0, so page 0, and 20 gives 21 / 20 = page 1.
        return (getHighestLevel() + 1) % (columns * rows) == 0
                ? (getHighestLevel() + 1) / (columns * rows) - 1
                : (getHighestLevel() + 1) / (columns * rows);
    }
}
