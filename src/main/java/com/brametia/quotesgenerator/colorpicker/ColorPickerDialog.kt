/*
 * Shows an AlertDialog whose only content is a ColorPicker filling a centered RelativeLayout,
 * preset to the initial color. OK and Cancel share one click listener: Cancel dismisses, and OK
 * reads the picker's current color and hands it to the caller's OnColorSelectedListener. The
 * picker is assigned in init, after the listener property is built, which works because the
 * listener reads it only when a button is pressed.
 */
package com.brametia.quotesgenerator.colorpicker

import android.content.Context
import android.content.DialogInterface
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.brametia.quotesgenerator.R

class ColorPickerDialog(context: Context,
                        initialColor : Int,
                        private val onColorSelectedListener: OnColorSelectedListener)
    : AlertDialog(context) {

    /**
     * The onColorSelectedListener accepts the selected color if the user
     * pushes the OK button on the dialog; Cancel dismisses the dialog.
     */
    private val onClickListener : DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            DialogInterface.BUTTON_POSITIVE -> {
                val color = colorPickerView.color
                onColorSelectedListener.onColorSelected(color)
            }
        }
    }

    lateinit var colorPickerView: ColorPicker

    init {
        val relativeLayout = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        colorPickerView = ColorPicker(context)

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), onClickListener)
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), onClickListener)

        // Set before the view is attached, so the picker opens on the caller's color rather than
        // its own default.
        colorPickerView.color = initialColor
        relativeLayout.addView(colorPickerView, layoutParams)
        setView(relativeLayout)
    }

    interface OnColorSelectedListener { fun onColorSelected(color : Int) }
}
