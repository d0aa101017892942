/*
 * Pages through a fixed set of guide images in a ViewPager, choosing the image set and the page
 * layout from kind. Each page is inflated, given its image as a background and added to the
 * container by instantiateItem. destroyItem removes that same view, and isViewFromObject matches
 * by identity because the page object is the view itself.
 */
package app.contacts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.galverex.chat.R

class GuidePagerAdapter(val context: Context, val kind: Int) : PagerAdapter() {

    /**
     * kind 1 selects the five-image set; any other kind selects the two-image set.
     */
    val imageResIds =
        if (kind == 1) intArrayOf(
            2131230946,
            2131230947,
            2131230948,
            2131230949,
            2131230950
        )
        else intArrayOf(
            2131231043,
            2131231128
        )

    /**
     * Both branches give the same count, so kind has no effect here.
     */
    override fun getCount(): Int = when(kind) {
        1 -> imageResIds.size
        else -> imageResIds.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = when(kind) {
        1 -> view == `object`
        else -> view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = when(kind) {
        1 -> container.removeView(`object` as View)
        else -> container.removeView(`object` as View)
    }

    /**
     * Here kind 0 picks the first layout and every other kind picks the second, so kind 1 shows
     * its five images in the second layout and kind 0 shows two images in the first.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = when(kind) {
        0 -> {
            val layout = View.inflate(context, 2131492991, null).apply {
                val iv = findViewById<ImageView>(R.id.guideIv)
                iv.setBackgroundResource(imageResIds[position])
                container.addView(this)
            }
            layout
        }

        else -> {
            val layout = View.inflate(context, 2131493006, null).apply {
                val iv = findViewById<ImageView>(R.id.guideIv)
                iv.setBackgroundResource(imageResIds[position])
                container.addView(this)
            }
            layout
        }
    }

}
