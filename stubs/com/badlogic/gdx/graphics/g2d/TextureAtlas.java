// Stand-in for the engine's texture atlas (libGDX TextureAtlas): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

/**
 * Regions read from an atlas text file: after a blank line comes a page image name and its
 * size/format/filter/repeat lines, then region names, each followed by indented
 * rotate/xy/size/orig/offset/index lines. Regions of one name in file order are an animation's frames.
 */
public class TextureAtlas {
    public final Array<AtlasRegion> regions = new Array<AtlasRegion>();

    public TextureAtlas(com.badlogic.gdx.files.FileHandle file) {
        Texture page = null;
        AtlasRegion region = null;
        boolean pageNext = true;
        for (String line : file.readString().split("\r?\n")) {
            String text = line.trim();
            int colon = text.indexOf(':');
            if (text.isEmpty()) {
                pageNext = true;
            } else if (pageNext) {
                page = new Texture(file.parent().child(text));
                region = null;
                pageNext = false;
            } else if (colon < 0) {
                region = new AtlasRegion(page, text);
                regions.add(region);
            } else if (region != null) {
                String[] value = text.substring(colon + 1).split(",");
                switch (text.substring(0, colon).trim()) {
                    case "xy":
                        region.x = Integer.parseInt(value[0].trim());
                        region.y = Integer.parseInt(value[1].trim());
                        break;
                    case "size":
                        region.regionWidth = Integer.parseInt(value[0].trim());
                        region.regionHeight = Integer.parseInt(value[1].trim());
                        break;
                    case "offset":
                        region.offsetX = Float.parseFloat(value[0].trim());
                        region.offsetY = Float.parseFloat(value[1].trim());
                        break;
                    // The rotate, orig and index keys and the newer format's bounds key are
                    // ignored, unlike libGDX. A region given only by bounds stays 0 by 0.
                    default:
                }
            }
        }
    }

    /** The first region of that name, or null when there is none. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions)
            if (region.name.equals(name))
                return region;
        return null;
    }

    /** An atlas region: its name and its offsets ({@code offsetX}, {@code offsetY}) from trimming. */
    public static class AtlasRegion extends TextureRegion {
        public String name;
        public float offsetX, offsetY;

        AtlasRegion(Texture page, String name) {
            super(page, 0, 0, 0, 0);
            this.name = name;
        }

        public AtlasRegion(AtlasRegion other) {
            super(other);
            name = other.name;
            offsetX = other.offsetX;
            offsetY = other.offsetY;
        }
    }
}
