package com.galverex.chat.ui.activity.conversation

import android.widget.TextView
import app.binding.LocationShowBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.LocationShowViewModel
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.tencentmap.mapsdk.map.MapView
import map.CameraPosition
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Shows a place that came in a location message: the map around it, its name (or its coordinates) under the map; the
 * place is given as "location_lat", "location_lng" and "location_name".
 */
class LocationShowActivity : BaseActivity<LocationShowViewModel, LocationShowBinding>(R.layout.activity_location_show) {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: LocationShowViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initView() {
        viewModel.text.set(getString(R.string.location))
    }

    override fun initData() {
        val lat = intent.getDoubleExtra("location_lat", 0.0)
        val lng = intent.getDoubleExtra("location_lng", 0.0)
        val name = intent.getStringExtra("location_name")
        findViewById<TextView>(R.id.exitLocationView).text =
            if (name.isNullOrEmpty()) "$lat,$lng" else "$name\n$lat,$lng"
        findViewById<MapView>(R.id.pagerLayout).moveCamera(CameraPosition(LatLng(lat, lng), 16f))
    }

    override fun initListener() {
    }
}
