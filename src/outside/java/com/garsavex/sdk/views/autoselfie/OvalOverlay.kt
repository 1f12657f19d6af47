/*
 * Draws a white oval outline spanning the view's height, with a horizontal scan line clipped to
 * the oval's width at currentY. start() posts a self-rescheduling Runnable on a main-looper
 * Handler that steps currentY by speed every frameDelay and invalidates, and dispatchDraw reads
 * currentY to place the line. The animating flag turns repeated start or stop calls into no-ops.
 */
package com.garsavex.sdk.views.autoselfie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garsavex.sdk.internal.DimensUtils
import kotlin.math.sqrt

class OvalOverlay(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    /**
     * toInt truncates, so a density of 2.75 becomes 2 and the value passed to dpToPx below is 4.
     */
    private val density = context.readDensity().toInt()

    private val strokeWidth = DimensUtils.dpToPx(context, density * 2)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = DimensUtils.dpToPx(context, density * 2)
    }

    private var currentY = 0f
    private var animating: Boolean = false
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = DimensUtils.dpToPx(context, density * 2)

    }
    private var speed = 10f

    private val handler = Handler(Looper.getMainLooper())
    private val frameDelay = 16L

    // Moves the scan line up and down between the view's edges, one step per frame.
    fun start() {
        if (animating) return
        currentY = height - strokeWidth
        animating = true
        // Local to each start call, so the line always begins moving upward from the bottom edge.
        var increasing = false

        handler.post(object : Runnable {
            override fun run() {
                val minY = strokeWidth
                val maxY = height - strokeWidth
                // On the frame that reaches an edge, the direction flips but that frame's step
                // still goes the old way: with maxY 594 and speed 10, currentY sits at 604 for one
                // frame, where dispatchDraw's range check skips the line.
                if (increasing) {
                    if (currentY >= maxY) {
                        currentY = maxY
                        increasing = false
                    }
                    currentY += speed
                } else {
                    if (currentY <= minY) {
                        currentY = minY
                        increasing = true
                    }
                    currentY -= speed
                }
                invalidate()
                handler.postDelayed(this, frameDelay)
            }
        })
    }

    fun stop() {
        if (!animating) return
        animating = false
        handler.removeCallbacksAndMessages(null)
        currentY = top + strokeWidth
        invalidate()
    }


    private fun Context.readDensity(): Float {
        return with(resources.displayMetrics) {
            density
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val ovalTop = strokeWidth.toFloat()
        val ovalBottom = (height - strokeWidth).toFloat()
        val centerX = (width / 2).toFloat()

        // Half the oval's width is a third of ovalBottom, so the shape depends only on height:
        // height 600 and stroke 6 give top 6, bottom 594 and a 396-wide oval centred horizontally.
        val ovalWidth = ovalBottom/ 3
        val ovalLeft = centerX - ovalWidth
        val ovalRight = centerX + ovalWidth
        canvas.drawOval(RectF(ovalLeft, ovalTop, ovalRight, ovalBottom), strokePaint)

        // Half-width of the oval at currentY, from the ellipse equation.
        val centerX2 = (ovalLeft + ovalRight) / 2f
        val centerY = (ovalTop + ovalBottom) / 2f
        val a = (ovalRight - ovalLeft) / 2f
        val b = (ovalBottom - ovalTop) / 2f

        val normY = (currentY - centerY) / b
        val xOffset =  sqrt(1 - normY * normY) * a
        val lineLeft = centerX2 - xOffset
        val lineRight = centerX2 + xOffset

        // Outside the oval, 1 - normY² is negative and sqrt returns NaN, so this range check keeps
        // the line from being drawn with NaN ends.
        if (currentY in ovalTop..ovalBottom)
            canvas.drawLine(lineLeft, currentY, lineRight, currentY, linePaint)
    }
}
