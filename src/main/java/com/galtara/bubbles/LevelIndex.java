package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

/**
 * Builds a level index that contains level entries for seeking levels in the
 * binary level file efficiently.
 * 
 */
public final class LevelIndex {

  public static final class LevelEntry {
    public String name;

    public int count;

    public int[] offsets;
  }

  /** Map for efficient name -> id lookups. */
  private HashMap<String, Integer> indexByName = new HashMap<String, Integer>();

  private FileHandle file;

  public String name = "3";

  private String[] names;

  private LevelEntry[] entries;

  public LevelIndex(FileHandle file) {
    this.file = file;
    try {
      // The file is read once at construction; later loads open it again by path.
      RandomAccessFile raf = new RandomAccessFile(file.file(), "r");
      int version = raf.readInt();
      // Values up to 10000 are read as the label count of the headerless format; 10001 marks the
      // headered format, and any other value leaves names and entries null.
      if(version <= 10000) {
        // Old level index without a header: the first value is the label count.
        names = new String[version];
        for(int i=0; i<names.length; i++) {
          names[i] = raf.readUTF();
        }
        entries = new LevelEntry[raf.readInt()];
        for(int i=0; i<entries.length; i++) {
          entries[i] = new LevelEntry();
          // Entries in this format have no names, so generated names keep the name lookup filled.
          entries[i].name = "undefined" + i;
          indexByName.put(entries[i].name, i);
          entries[i].count = raf.readInt();
          entries[i].offsets = new int[entries[i].count];
          for(int j=0; j<entries[i].count; j++) {
            entries[i].offsets[j] = raf.readInt();
          }
        }
      }
      else if(version == 10001) {
        // Version two has a header with a version string and named entries.
        this.name = raf.readUTF() + "-" + raf.readUTF();
        names = new String[raf.readInt()];
        for(int i=0; i<names.length; i++) {
          names[i] = raf.readUTF();
        }
        entries = new LevelEntry[raf.readInt()];
        for(int i=0; i<entries.length; i++) {
          entries[i] = new LevelEntry();
          entries[i].name = raf.readUTF();
          indexByName.put(entries[i].name, i);
        }
        // In the headered format all names come first, then all offset tables, in that order.
        for(int i=0; i<entries.length; i++) {
          entries[i].count = raf.readInt();
          entries[i].offsets = new int[entries[i].count];
          for(int j=0; j<entries[i].count; j++) {
            entries[i].offsets[j] = raf.readInt();
          }
        }
      }
      raf.close();
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Load level with that index from the packed binary level file.
   * 
   * @param index of level entry in index
   * @param from offset of level inside same named level group
   * @return level data
   */
  public final LevelData loadLevel(int index, int from) {
    try (RandomAccessFile raf = new RandomAccessFile(file.file(), "r")) {
      // Offsets are byte positions in the same file that the index was read from.
      raf.seek(entries[index].offsets[from]);
      LevelData d = LevelData.read(raf);
      // Every loaded level shares the one labels array of the index.
      d.labels = names;
      return d;
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public final int getSize(int index) {
      return entries[index].count;
  }
}
