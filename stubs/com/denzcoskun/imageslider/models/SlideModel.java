// Stand-in for the image slider library: one slide, an image address.
package com.denzcoskun.imageslider.models;

public class SlideModel {
    public final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
