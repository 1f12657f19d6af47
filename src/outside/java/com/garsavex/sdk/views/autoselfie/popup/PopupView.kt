/*
 * A ConstraintLayout drawn over a RoundedBackgroundDrawable built from a colour, a corner radius
 * of 10 and an arrow of 80 by 35. The constructor paints it white and raises top padding by
 * arrowHeight, 35 px, over any XML padding.
 */
package com.garsavex.sdk.views.autoselfie.popup

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.garsavex.sdk.internal.RoundedBackgroundDrawable

class PopupView : ConstraintLayout {

    private val cornerRadius: Float = 10f
    private val arrowWidth: Int = 80
    private val arrowHeight: Int = 35
    private val defaultBackgroundColor = Color.WHITE

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        setBackGroundColor(defaultBackgroundColor)
        setPadding(
            paddingLeft,
            paddingTop + arrowHeight,
            paddingRight,
            paddingBottom,
        )
    }

    /**
     * Replaces the whole drawable on each call and leaves padding alone, so repeated calls never
     * add the arrow padding again.
     */
    fun setBackGroundColor(@ColorInt color: Int) {
        background = RoundedBackgroundDrawable(
            color,
            cornerRadius,
            arrowWidth,
            arrowHeight
        )
    }
}
