/*
 * RecyclerView decoration that reserves a 20-pixel gap above the first item and above each item
 * whose index tag differs from the previous item's, then paints that gap light grey.
 * getItemOffsets opens the gap by adapter position, onDraw fills it behind the child by layout
 * position, and onDrawOver paints a fixed strip just below the list's top padding. All three read
 * the shared contacts list, which the caller must assign and keep in step with the adapter; while
 * it is null or empty, no gap or strip is produced.
 */
package app.contacts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.model.bean.Contact

/**
 * 在每组索引标签的首项上方绘制分隔条
 */
class IndexTagDecoration(mContext: Context) : RecyclerView.ItemDecoration() {
    /**
     * Indexed by both adapter and layout positions below, so it must hold the same items in the
     * same order as the adapter.
     */
    var contacts: List<Contact>? = null
    /**
     * Scratch rect reused by drawTagHeader so no Rect is allocated per child per frame.
     */
    val bounds: Rect = Rect()
    var currentTag: String? = null
    /**
     * Single paint shared by every draw; its colour is set again before each rectangle.
     */
    val paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.textAlign = Paint.Align.CENTER
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val viewHolder = parent.getChildViewHolder(view)
        // A child that is not bound yet gives -1, which the range check below turns into a zero
        // offset.
        val itemPosition = viewHolder?.adapterPosition ?: -1
        // The 20 here must match the hard-coded 20 in drawTagHeader and onDrawOver, or the painted
        // strip will not fill the gap.
        val interval = 20
        if (contacts == null || contacts!!.size == 0 || itemPosition >= contacts!!.size || itemPosition < 0) {
            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            outRect.set(0, 0, 0, 0)
            return
        }
        if (itemPosition == 0) { //第一个必须要有title
            // Indexed-assignment form of Rect.set(0, interval, 0, 0): only the top offset is
            // non-zero, pushing the item down by the gap.
            outRect[0, interval, 0] = 0
        } else { //其他的要根据上下的是否相同来判断是否要加titile
            if (itemPosition > 0) {
                // An empty tag returns before any offset is set, so that item never gets a gap.
                if (TextUtils.isEmpty(contacts!![itemPosition].indexTag)) {
                    return
                }
                val currentTag = contacts!![itemPosition].indexTag
                val lastTag = contacts!![itemPosition - 1].indexTag
                // Example: tags A, A, B give gaps above positions 0 and 2 only, because position 1
                // matches its predecessor.
                if (currentTag != lastTag) {
                    outRect[0, interval, 0] = 0
                }
            }
        }
    }

    /**
     * Runs before the children are drawn, so each strip appears in the gap that getItemOffsets
     * reserved. It uses the layout position, which can differ from the adapter position while
     * adapter updates are pending.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        // Paired with restore after the loop, so the canvas state is left as it was found.
        c.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val params = childView.layoutParams as RecyclerView.LayoutParams
            // Only attached children are visited, so the work per frame is bounded by what is on
            // screen.
            val position = params.viewLayoutPosition
            if (contacts == null || contacts!!.size == 0
                || position >= contacts!!.size || position < 0
            ) {
                continue
            }
            if (position == 0) {
                val contact = contacts!![position]
                currentTag!!.indexOf(contacts!![position].indexTag)
                drawTagHeader(c, parent, childView)
                continue
            }
            if (position > 0) {
                if (TextUtils.isEmpty(contacts!![position].indexTag)) {
                    continue
                }
                val currentTag: String = contacts!![position].indexTag
                val lastTag: String = contacts!![position - 1].indexTag
                // Same tag comparison as getItemOffsets, so a strip is painted wherever a gap was
                // reserved, as long as both positions agree.
                if (currentTag != lastTag) {
                    val contact = contacts!![position]
                    this.currentTag!!.indexOf(contacts!![position].indexTag)
                    //需要绘制header
                    drawTagHeader(c, parent, childView)
                }
            }
        }
        c.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Requires a LinearLayoutManager or a subclass; any other layout manager makes this cast
        // throw.
        val layoutManager: LinearLayoutManager = parent.layoutManager as LinearLayoutManager
        // Yields -1 when the list is empty, which the check below turns into an early return.
        val position: Int = layoutManager.findFirstVisibleItemPosition()
        if (contacts == null || contacts!!.size == 0 ||
            position >= contacts!!.size || position < 0
        ) {
            return
        }
        parent.paddingTop
        //绘制最上面的一个
        paint.color = Color.parseColor("#f4f4f4")
        // Paints after the children are drawn, covering 20 pixels below the top padding whatever
        // item is scrolled under it.
        c.drawRect(
            parent.left.toFloat(),
            parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(),
            (
                    parent.paddingTop + 20
                    ).toFloat(), paint
        )
    }

    /**
     * 绘制Header
     */
    fun drawTagHeader(c: Canvas, parent: RecyclerView, child: View) {
        // Paints a strip across the full width of the parent, starting at the top of the child's
        // decorated bounds.
        val bottom: Int
        val top: Int
        val left = 0
        val right = parent.width
        // Decorated bounds include the top offset from getItemOffsets, so bounds.top is where the
        // gap begins.
        parent.getDecoratedBoundsWithMargins(child, bounds)
        top = bounds.top
        //给paint 初始化颜色
        bottom = top + Math.round(child.translationY) + 20
        paint.color = Color.parseColor("#f4f4f4")
        c.drawRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            paint
        )
    }
}
