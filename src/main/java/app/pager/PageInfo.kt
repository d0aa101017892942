package app.pager

// A ViewPager scroll step (viewpager.ViewPagerDataWrapper), as PageChangeListener hands it on.
typealias PageInfo = viewpager.ViewPagerDataWrapper
