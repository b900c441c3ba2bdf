/*
 * Stand-in for the data provider of the image viewer library com.github.iielse:imageviewer, which
 * no registry serves: the photos the viewer pages through, loaded around a key (a photo id).
 */
package com.github.iielse.imageviewer.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataProvider {
    public List<Photo> photos = Collections.emptyList();

    public List<Photo> loadInitial() {
        return photos;
    }

    /**
     * The photos after the one with id key; none when the key is unknown or the last one.
     */
    public List<Photo> loadAfter(long key) {
        int index = indexOf(key);
        return index < 0 ? Collections.emptyList() : new ArrayList<>(photos.subList(index + 1, photos.size()));
    }

    public List<Photo> loadBefore(long key) {
        int index = indexOf(key);
        return index < 0 ? Collections.emptyList() : new ArrayList<>(photos.subList(0, index));
    }

    public int indexOf(long key) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).id() == key) {
                return i;
            }
        }
        return -1;
    }
}
