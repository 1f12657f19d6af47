/*
 * Shows whether a face is detected with a tinted dot inside a tinted ring. At construction the dot
 * takes the palette background colour and the ring its outline colour. setFaceDetected then
 * switches the dot to the success colour with a pulse, or back to the background colour with no
 * animation.
 */
package com.garsavex.sdk.views.autoselfie

import ui.AnimRes
import ui.ThemeConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.garsavex.sdk.internal.ColorPalette
import com.garsavex.sdk.internal.ScanStatusIndicatorBinding
import com.garsavex.sdk.internal.GarsavexTheme

class AutoSelfieScanStatusIndicatorView : FrameLayout {
    /**
     * Layout previews get a palette from a default-built ThemeConfig; at runtime the colours come
     * from GarsavexTheme.instance.
     */
    private val colorPalette: ColorPalette =
        if (isInEditMode) ColorPalette(ThemeConfig.Builder().build())
        else GarsavexTheme.instance.colorPalette()
    private val binding: ScanStatusIndicatorBinding

    /**
     * Property initializers run before this body, so colorPalette is ready when the tints below
     * are applied; inflating with attachToRoot true makes the layout's views children of this
     * FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ScanStatusIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

        binding.indicator.setColorFilter(colorPalette.background())
        binding.ring.setColorFilter(colorPalette.outline())
    }

    fun setFaceDetected(detected: Boolean) {
        if (detected) {
            binding.indicator.setColorFilter(colorPalette.success())
            val pulse = AnimationUtils.loadAnimation(context, AnimRes.indicatorPulse)
            binding.indicator.startAnimation(pulse)
        } else {
            binding.indicator.setColorFilter(colorPalette.background())
            binding.indicator.clearAnimation()
        }
    }
}
