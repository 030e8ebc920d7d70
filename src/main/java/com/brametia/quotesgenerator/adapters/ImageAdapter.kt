/*
 * Supplies the image grid with drawable resource ids from one of four fixed arrays, chosen by the
 * imagePosition value read from Session.getInstance(). QuotesCategoryListAdapter writes that value
 * when a category row is clicked. Every adapter call re-reads it, so getCount, getItem,
 * getItemAsInt and getView all stay on the same array until the value changes. Index 0 selects
 * inspirational, 1 friendship, 2 love and 3 motivational. Any other value gives an empty grid.
 */
package com.brametia.quotesgenerator.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.brametia.quotesgenerator.R
import com.brametia.quotesgenerator.utils.Session

/**
 * mContext is used only to build the image views returned by getView.
 */
class ImageAdapter(private val mContext:Context) :BaseAdapter() {

    /**
     * This field is nullable, but every method dereferences it with !!. So a null session, or a
     * null imagePosition, throws NullPointerException on the first adapter call.
     */
    var session: Session? = Session.getInstance()
    /**
     * This field is overwritten from the session at the start of each method, so its stored value
     * only matters inside a single call.
     */
    var listPosition:Int=0

    /**
     * The arrays differ in size: friendship and inspirational hold 14 ids, and love and
     * motivational hold 15. Each count therefore depends on the selected category.
     */
    var friendshipImageList=arrayOf(R.drawable.friendship_one,R.drawable.friendship_two,R.drawable.friendship_three,
    R.drawable.friendship_four,R.drawable.friendship_five,R.drawable.friendship_six, R.drawable.friendship_seven,
    R.drawable.friendship_eight,R.drawable.friendship_nine,R.drawable.friendship_ten,R.drawable.friendship_eleven,
        R.drawable.friendship_twelve,R.drawable.friendship_thirteen,R.drawable.friendship_fourteen)

    var motivationalImageList=arrayOf(R.drawable.motivational_one,R.drawable.motivational_two,R.drawable.motivational_three,
        R.drawable.motivational_four,R.drawable.motivational_five,R.drawable.motivational_six, R.drawable.motivational_seven,
        R.drawable.motivational_eight,R.drawable.motivational_nine,R.drawable.motivational_ten,R.drawable.motivational_eleven,
        R.drawable.motivational_twelve,R.drawable.motivational_thirteen,R.drawable.motivational_fourteen,R.drawable.motivational_fifteen)

    var loveImageList=arrayOf(R.drawable.love_one,R.drawable.love_two,R.drawable.love_three,
        R.drawable.love_four,R.drawable.love_five,R.drawable.love_six, R.drawable.love_seven,
        R.drawable.love_eight,R.drawable.love_nine,R.drawable.love_ten,R.drawable.love_eleven,
        R.drawable.love_twelve,R.drawable.love_thirteen,R.drawable.love_fourteen,R.drawable.love_fifteen)

    var inspirationalImageList=arrayOf(R.drawable.inspirational_one,R.drawable.inspirational_two,R.drawable.inspirational_three,
        R.drawable.inspirational_four,R.drawable.inspirational_five,R.drawable.inspirational_six, R.drawable.inspirational_seven,
        R.drawable.inspirational_eight,R.drawable.inspirational_nine,R.drawable.inspirational_ten,R.drawable.inspirational_eleven,
        R.drawable.inspirational_twelve,R.drawable.inspirational_thirteen,R.drawable.inspirational_fourteen)

    /**
     * The count is the size of the selected array. For example, imagePosition 2 selects
     * loveImageList and returns 15, while imagePosition 1 returns 14.
     */
    override fun getCount(): Int {
        listPosition= session!!.imagePosition!!
        return when (listPosition) {
            0 -> {
                inspirationalImageList.size
            }

            1 -> {
                friendshipImageList.size
            }
            2 -> {
                loveImageList.size
            }
            3 -> {
                motivationalImageList.size
            }
            else -> {
                // An unknown category reports zero items, so the grid requests no views for it.
                0
            }
        }
    }

    /**
     * Returns the drawable resource id boxed as Any, using the same category-to-array mapping as
     * getCount. An unknown category yields 0.
     */
    override fun getItem(position: Int): Any {
        listPosition= session!!.imagePosition!!
        return when (listPosition) {
            0 -> {
                inspirationalImageList[position]
            }

            1 -> {
                friendshipImageList[position]
            }
            2 -> {
                loveImageList[position]
            }
            3 -> {
                motivationalImageList[position]
            }
            else -> {
                0
            }
        }
    }

    /**
     * Same lookup as getItem, but typed as Int, so callers can pass the result straight to
     * setImageResource without a cast.
     */
    fun getItemAsInt(position: Int): Int {
        listPosition= session!!.imagePosition!!
        return when (listPosition) {
            0 -> {
                inspirationalImageList[position]
            }

            1 -> {
                friendshipImageList[position]
            }
            2 -> {
                loveImageList[position]
            }
            3 -> {
                motivationalImageList[position]
            }
            else -> {
                0
            }
        }
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new AppCompatImageView is created on every call. The image comes from the array matching
     * the current imagePosition, at the given position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        listPosition= session!!.imagePosition!!
        val view= AppCompatImageView(mContext)
        view.scaleType=ImageView.ScaleType.CENTER_CROP
        // The size is a fixed 400 by 300 pixels. CENTER_CROP scales the drawable to fill that box
        // and trims the overflow.
        view.layoutParams=AbsListView.LayoutParams(400,300)
        when (listPosition) {
            0 -> {
                view.setImageResource(inspirationalImageList[position])
            }
            1 -> {
                view.setImageResource(friendshipImageList[position])
            }
            2 -> {
                view.setImageResource(loveImageList[position])
            }
            3 -> {
                view.setImageResource(motivationalImageList[position])
            }

        }
        return view
    }
}
