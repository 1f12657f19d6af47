/*
 * A themed message bubble. The constructor only inflates the layout, so colours come from the
 * layout until a setter runs. Each setter recolours the popup background and message text before
 * setting the text: neutral uses background and onBackground, success uses success with the
 * background colour as text colour.
 */
package com.garsavex.sdk.views.autoselfie.popup

import ui.ThemeConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garsavex.sdk.internal.ColorPalette
import com.garsavex.sdk.internal.FeedbackPopupBinding
import com.garsavex.sdk.internal.GarsavexTheme

class FeedbackPopupView : ConstraintLayout {

    private val colorPalette: ColorPalette = if (isInEditMode) ColorPalette(ThemeConfig.Builder().build())
    else GarsavexTheme.instance.colorPalette()

    private val binding: FeedbackPopupBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FeedbackPopupBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setNeutralText(text: CharSequence) {
        binding.popup.setBackGroundColor(colorPalette.background())
        binding.message.setTextColor(colorPalette.onBackground())
        binding.message.text = text
    }

    fun setSuccessText(text: CharSequence) {
        binding.popup.setBackGroundColor(colorPalette.success())
        binding.message.setTextColor(colorPalette.background())
        binding.message.text = text
    }
}
