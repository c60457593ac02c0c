/*
 * Saves a reached level, opens a picker from the main menu, and reads the page on show back as a
 * string with one letter per button, so a test compares a whole page at once. The asserted strings
 * imply twenty levels a page.
 */
package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.LevelStore;
import com.galtara.bubbles.games.BaseBubbleMode;

import java.util.List;

import org.junit.Test;

/** The level pickers open on the page of the reached level, page through the levels and lock those ahead. */
public class LevelPickerTest extends GameTestBase {

    /** Saves the level as reached, as the game does after a win. */
    private static void reach(GameName game, int level) {
        LevelStore.LevelData reached = new LevelStore.LevelData();
        reached.level = level;
        LevelStore.saveLevel(game.getFullName(), reached);
    }

    /** The level buttons of the page on show in level order, by the region they draw: "complete", "new" or "lock". */
    private static String buttons(LevelSelectScreen picker) {
        // Sized for a full page; only the first shown letters are returned, so a shorter last page
        // yields a shorter string.
        char[] kinds = new char[picker.rows * picker.columns];
        int shown = 0;
        // Only Group children are level items; other children of the level group are skipped.
        for (Object child : (List<?>) field(picker.levelGroup, "children"))
            if (child instanceof Group) {
                Group item = (Group) child;
                // The item's first child is the button image whose region tells its kind.
                Actor button = (Actor) ((List<?>) field(item, "children")).get(0);
                String name = ((TextureAtlas.AtlasRegion) field(((Image) button).drawable, "region")).name;
                // Column from the x offset over the cell pitch; an item at gridLeft plus twice
                // (cellSize + spacingX) is column 2, and rounding absorbs small offsets.
                int column = Math.round((item.x - picker.gridLeft) / (picker.cellSize + picker.spacingX));
                int row = Math.round((item.y - picker.gridTop) / (picker.cellSize + picker.spacingY));
                // The letter after "levels/level-": 'c' for complete, 'n' for new, 'l' for lock.
                kinds[row * picker.columns + column] = name.charAt("levels/level-".length());
                shown++;
            }
        return new String(kinds, 0, shown);
    }

    @Test
    public void pickerOpensAtTheSavedLevelAndPagesThrough() {
        // With level 25 reached, page 1 holds levels 21 to 40: 21 to 25 complete, 26 new, the
        // other 14 locked.
        reach(GameName.PUZZLE, 25);
        tap(find("main/play-btn"));
        PuzzleMode picker = runUntil(PuzzleMode.class, 2);
        assertEquals(1, picker.page);
        assertEquals("ccccc" + "n" + "llllllllllllll", buttons(picker));
        assertTrue(picker.prevButton.visible);
        assertTrue(picker.nextButton.visible);

        tap(picker.prevButton);
        // Page 0 holds levels 1 to 20, all complete, and has no previous arrow.
        assertEquals("cccccccccccccccccccc", buttons(picker));
        assertFalse(picker.prevButton.visible);
        tap(picker.nextButton);
        assertEquals(1, picker.page);

        tap(find("levels/level-lock-btn"));
        assertSame("a locked level does not open", picker, screen());
        tap(find("levels/level-new-btn"));
        // The new button opens level 26.
        assertEquals(26, ((BaseBubbleMode) runUntil(GameScreen.class, 3).getGameMode()).getLimit());
    }

    @Test
    public void lastPageHasNoNextArrow() {
        // At twenty a page, page 499 holds levels 9981 to 10000: 9981 to 9999 complete and 10000
        // new, with no page after it.
        reach(GameName.ARCADE, 9999);
        tap(find("main/arcade-btn"));
        ArcadeMode picker = runUntil(ArcadeMode.class, 2);
        assertEquals(499, picker.page);
        assertEquals("ccccccccccccccccccc" + "n", buttons(picker));
        assertFalse(picker.nextButton.visible);
        tap(picker.prevButton);
        assertEquals(498, picker.page);
        assertTrue(picker.nextButton.visible);
    }
}
