/*
 * Renders a barcode of a chosen format as a black-and-white bitmap using ZXing.
 */
package lt.cyvania.ezys.other.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeHelper {

	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;

	/**
	 * Returns "UTF-8" when any character is above 0xFF, such as 'ą' at 0x105. For text like 'é' at
	 * 0xE9 it returns null, and the writer keeps its default character set.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		// Very crude at the moment
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int imageWidth, int imageHeight) throws WriterException {
		// Null content yields no bitmap rather than an exception.
		if (contents == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		String encoding = guessAppropriateEncoding(contents);
		if (encoding != null) {
			hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result;
		try {
			// A WriterException still reaches the caller; only an unsupported format is turned
			// into null.
			result = writer.encode(contents, format, imageWidth, imageHeight, hints);
		} catch (IllegalArgumentException iae) {
			// Unsupported format
			return null;
		}
		// The matrix size can differ from the requested width and height, so the bitmap uses the
		// matrix's own size.
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row: with width 3, point (1, 2) lands at index 7.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
