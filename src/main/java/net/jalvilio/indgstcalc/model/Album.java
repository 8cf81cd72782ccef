/*
 * Holds video ids in a list; getNoOfItems is its size, and getvideoURL returns the list itself
 * rather than a copy.
 */
package net.jalvilio.indgstcalc.model;

import java.util.ArrayList;

/**
 * The ids of the videos in the list, in order.
 */
public class Album {
    public ArrayList<String> videoURL = new ArrayList<>();

    public int getNoOfItems() {
        return videoURL.size();
    }

    public ArrayList<String> getvideoURL() {
        return videoURL;
    }
}
