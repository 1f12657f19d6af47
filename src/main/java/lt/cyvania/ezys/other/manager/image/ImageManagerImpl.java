package lt.cyvania.ezys.other.manager.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.a.a.g_2;
import com.a.a.h.b.b_2;

import lt.cyvania.ezys.R;

/**
 * Both loads start from the view's own context, so the request is tied to that view.
 */
public class ImageManagerImpl implements ImageManager {

    @Override
    public void loadImage(String downloadImageUrl, ImageView imageView) {
        // The launcher icon resource is passed into the request chain.
        g_2.b(imageView.getContext())
                .a(downloadImageUrl).a()
                .a(R.mipmap.ic_launcher)
                .c().a(imageView);
    }

    @Override
    public void loadRoundImage(String downloadImageUrl, final ImageView imageView) {
        // The custom target's setResource override swaps in a circular drawable instead of setting
        // the raw Bitmap.
        g_2.b(imageView.getContext())
                .a(downloadImageUrl)
                .h().a()
                .a(new b_2(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The view's own Resources are used so the drawable matches that view's
                        // display density.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
