/*
 * Holds image URLs in a list that starts empty rather than null.
 */
package com.example.vbookingk.model.com;

import java.util.ArrayList;

public class Share9PicModel {
    public ArrayList<String> imageUrls = new ArrayList<>();
}
