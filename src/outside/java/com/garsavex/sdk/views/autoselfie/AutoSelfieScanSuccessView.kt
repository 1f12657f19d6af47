/*
 * A success badge whose ring, success circle, white circle and check icon are tinted from the
 * palette at construction. playSuccessAnimation builds a fresh AnimatorSet on each call that
 * chains four 200 ms stages. The private ShowCheckListener reveals the check icon only once its
 * fade begins.
 */
package com.garsavex.sdk.views.autoselfie

import ui.ThemeConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.animation.Animator
import androidx.core.animation.AnimatorListenerAdapter
import androidx.core.animation.AnimatorSet
import androidx.core.animation.ObjectAnimator
import com.garsavex.sdk.internal.ColorPalette
import com.garsavex.sdk.internal.ScanSuccessBinding
import com.garsavex.sdk.internal.GarsavexTheme

class AutoSelfieScanSuccessView : FrameLayout {
    private val colorPalette: ColorPalette = if (isInEditMode) ColorPalette(ThemeConfig.Builder().build()) else GarsavexTheme.instance.colorPalette()
    private val binding: ScanSuccessBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ScanSuccessBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ring.setColorFilter(colorPalette.outline())
        binding.successCircle.setColorFilter(colorPalette.success())
        binding.whiteCircle.setColorFilter(colorPalette.onSuccess())
        binding.checkIcon.setColorFilter(colorPalette.onSuccess())
    }

    // Grows the view, scales the white circle out and back to nothing, then fades in the check icon.
    fun playSuccessAnimation() {
        // Hidden first so the check cannot show during the first three stages; ShowCheckListener
        // makes it visible again when the alpha fade starts from 0.
        binding.checkIcon.visibility = View.INVISIBLE

        val background = ObjectAnimator.ofFloat(binding.root, "scaleX", 0.16f, 1.00f)
        val backgroundY = ObjectAnimator.ofFloat(binding.root, "scaleY", 0.16f, 1.00f)
        background.duration = 200
        backgroundY.duration = 200

        val enlargeRing = ObjectAnimator.ofFloat(binding.whiteCircle, "scaleX", 1.00f, 1.80f)
        val enlargeRingY = ObjectAnimator.ofFloat(binding.whiteCircle, "scaleY", 1.00f, 1.80f)
        enlargeRing.duration = 200
        enlargeRingY.duration = 200

        // Starts at 1.80, the value the enlarge stage ends on, so the white circle shrinks from
        // where it stopped without a jump.
        val closeRing = ObjectAnimator.ofFloat(binding.whiteCircle, "scaleX", 1.80f, 0.00f)
        val closeRingY = ObjectAnimator.ofFloat(binding.whiteCircle, "scaleY", 1.80f, 0.00f)
        closeRing.duration = 200
        closeRingY.duration = 200

        val showCheck = ObjectAnimator.ofFloat(binding.checkIcon, "alpha", 0.00f, 1.00f).apply {
            duration = 200
            addListener(ShowCheckListener(binding))
        }

        // Timeline from start: root scale 0–200 ms, white circle growth 200–400 ms, shrink 400–600
        // ms, check fade 600–800 ms. Each X animator runs with its Y twin, and chaining after the
        // Y of the earlier pair matches chaining after its X because both share a duration.
        AnimatorSet().apply {
            play(background).with(backgroundY)
            play(enlargeRing).with(enlargeRingY).after(backgroundY)
            play(closeRing).with(closeRingY).after(enlargeRingY)
            play(showCheck).after(closeRing)
            start()
        }
    }

    private class ShowCheckListener(private val binding: ScanSuccessBinding) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            binding.checkIcon.visibility = View.VISIBLE
        }
    }
}
