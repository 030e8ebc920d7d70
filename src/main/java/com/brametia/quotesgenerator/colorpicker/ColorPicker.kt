/*
 * Draws the spectrum as two gradient passes over the top 80% of the view's height and the swatch
 * over the bottom 20%. color is both what the swatch paints and what a touch writes, and each
 * write to it redraws the view.
 */
package com.brametia.quotesgenerator.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View

/**
 * A hue spectrum that darkens towards the bottom, above a swatch of the current color. Touching
 * the spectrum picks the color under the finger: hue from x, brightness from y; the swatch ignores
 * touches.
 */
class ColorPicker(context: Context) : View(context) {

    var color: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint()
    /**
     * There are seven stops at hues 0, 60, up to 360, so the horizontal gradient starts and ends
     * on red.
     */
    private val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }

    private val spectrumHeight: Float
        get() = height * 0.8f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes all the width offered but a fixed height of 200dp, whatever the height spec asks
        // for. At density 2 that is 400 px, of which the spectrum gets 320 px.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (200 * resources.displayMetrics.density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        paint.shader = LinearGradient(0f, 0f, w, 0f, hues, null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, spectrumHeight, paint)
        // The second pass lays transparent-to-black over the hues, so the spectrum darkens to
        // black at its bottom edge.
        paint.shader = LinearGradient(0f, 0f, 0f, spectrumHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, spectrumHeight, paint)
        paint.shader = null
        paint.color = color
        canvas.drawRect(0f, spectrumHeight, w, height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.y <= spectrumHeight && (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)) {
            // For example, x at a quarter of the width gives hue 0.25 × 360 = 90. Coercion keeps
            // drags past either edge on the end hues.
            val hue = (event.x / width).coerceIn(0f, 1f) * 360f
            // y at the top gives value 1 and y at the spectrum's bottom gives 0. Saturation stays
            // at 1.
            val value = 1f - (event.y / spectrumHeight).coerceIn(0f, 1f)
            color = Color.HSVToColor(floatArrayOf(hue, 1f, value))
        }
        // Returning true for every event keeps the gesture's later MOVE events coming to this
        // view. That includes moves over the swatch, which change nothing.
        return true
    }
}
