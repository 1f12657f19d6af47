/*
 * Loads images from a URL into an ImageView with Glide, center-cropping each one. The plain
 * variant shows the launcher icon while loading and cross-fades the result in. The round variant
 * decodes a bitmap and wraps it in a circular drawable before showing it.
 */
package lt.cyvania.ezys.other.manager.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import lt.cyvania.ezys.R;

public class ImageManagerImpl implements ImageManager {

    @Override
    public void loadImage(String downloadImageUrl, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(downloadImageUrl).centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade().into(imageView);
    }

    @Override
    public void loadRoundImage(String downloadImageUrl, final ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(downloadImageUrl)
                .asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    // Overriding setResource replaces the target's default bitmap assignment with
                    // the circular drawable.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
