/*
 * Declares two ways to load an image from a URL into an ImageView.
 */
package lt.cyvania.ezys.other.manager.image;

import android.widget.ImageView;

public interface ImageManager {

    void loadImage(String downloadImageUrl, ImageView imageView);

    void loadRoundImage(String downloadImageUrl, ImageView imageView);
}
