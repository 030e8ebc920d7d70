package com.example.win8.quotegenerator.TouchEvent

import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * One finger drags the view; two fingers scale it by the change of their distance and rotate it by
 * the change of the angle between them. Points are taken in the parent's coordinates, so the
 * view's own movement, scale and rotation do not disturb the next step.
 */
class MultiTouchListener : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f
    private var lastAngle = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> anchor(view, event, 0)
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastDistance = distance(view, event)
                lastAngle = angle(view, event)
            }
            // Back to one finger: continue the drag from the finger that stays down.
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount == 2) {
                anchor(view, event, if (event.actionIndex == 0) 1 else 0)
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1) {
                val point = inParent(view, event, 0)
                view.translationX += point[0] - lastX
                view.translationY += point[1] - lastY
                lastX = point[0]
                lastY = point[1]
            } else {
                val distance = distance(view, event)
                val angle = angle(view, event)
                if (lastDistance > 0f) {
                    view.scaleX = view.scaleX * distance / lastDistance
                    view.scaleY = view.scaleX
                }
                view.rotation += angle - lastAngle
                lastDistance = distance
                lastAngle = angle
            }
        }
        return true
    }

    private fun anchor(view: View, event: MotionEvent, index: Int) {
        val point = inParent(view, event, index)
        lastX = point[0]
        lastY = point[1]
    }

    private fun inParent(view: View, event: MotionEvent, index: Int): FloatArray {
        val point = floatArrayOf(event.getX(index), event.getY(index))
        view.matrix.mapPoints(point)
        return floatArrayOf(point[0] + view.left, point[1] + view.top)
    }

    private fun distance(view: View, event: MotionEvent): Float {
        val a = inParent(view, event, 0)
        val b = inParent(view, event, 1)
        return hypot(b[0] - a[0], b[1] - a[1])
    }

    private fun angle(view: View, event: MotionEvent): Float {
        val a = inParent(view, event, 0)
        val b = inParent(view, event, 1)
        return Math.toDegrees(atan2(b[1] - a[1], b[0] - a[0]).toDouble()).toFloat()
    }
}
