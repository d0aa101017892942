package viewpager

/** One page-scroll event of a ViewPager: the page at the left edge, how far it is scrolled, and the scroll state. */
class ViewPagerDataWrapper(
    val position: Float,
    val positionOffset: Float,
    val positionOffsetPixels: Int,
    val state: Int
)
