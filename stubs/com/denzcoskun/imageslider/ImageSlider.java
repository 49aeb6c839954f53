// Stand-in for the image slider library (not served here): shows the slides' images in turn, one
// every three seconds, loaded with Glide; the content description names the slide shown.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends ImageView {
    private static final long SLIDE_MILLIS = 3000;

    private final Runnable next = this::showNext;
    private List<SlideModel> slides = new ArrayList<>();
    private int current;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageList(List<SlideModel> slides) {
        this.slides = slides;
        current = -1;
        removeCallbacks(next);
        showNext();
    }

    private void showNext() {
        if (slides.isEmpty()) {
            return;
        }
        current = (current + 1) % slides.size();
        String url = slides.get(current).imageUrl;
        setContentDescription(url);
        Glide.with(this).load(url).into(this);
        postDelayed(next, SLIDE_MILLIS);
    }
}
