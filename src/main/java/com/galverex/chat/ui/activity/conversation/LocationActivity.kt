package com.galverex.chat.ui.activity.conversation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.ProgressBar
import app.binding.LocationBinding
import app.chat.LocationSettingsAction
import com.galverex.chat.R
import com.galverex.chat.viewmodel.LocationViewModel
import com.lqr.recyclerview.LQRRecyclerView
import com.lxj.xpopup.XPopup
import com.tencent.mapsdk.raster.model.LatLng
import com.tencent.tencentmap.mapsdk.map.MapView
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import location.LocationAdapter
import location.LocationItem
import map.CameraPosition
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Picks a place to send: the places around the device (or around the "location_lat" /
 * "location_lng" extras) are listed, a tap picks one, "search" finds another one
 * (LocationSearchActivity), and confirm returns the pick under "location_lat", "location_lng" and
 * "location_name". With location services off the user is offered their settings.
 */
class LocationActivity : BaseActivity<LocationViewModel, LocationBinding>(R.layout.activity_location) {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: LocationViewModel by viewModel()

    override fun getViewModel() = viewModel

    /** The request code the location settings screen answers under (LocationSettingsAction). */
    val locationSettingsRequestCode = 10
    private val searchRequestCode = 11

    private var currentLat = 0.0
    private var currentLng = 0.0
    private var selected: LocationItem? = null
    private val poiListener = PoiListener()

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initData() {
        currentLat = intent.getDoubleExtra("location_lat", 0.0)
        currentLng = intent.getDoubleExtra("location_lng", 0.0)
    }

    override fun initView() {
    }

    override fun initListener() {
        viewModel.selectedLocation.observe(this) {
            selected = it
            centre(it.latitude, it.longitude)
        }
        viewModel.closeEvent.observe(this) {
            val intent = Intent(this, LocationSearchActivity::class.java)
            intent.putExtra("location_lat", currentLat)
            intent.putExtra("location_lng", currentLng)
            startActivityForResult(intent, searchRequestCode)
        }
        viewModel.resetEvent.observe(this) {
            locate()
        }
        viewModel.confirmEvent.observe(this) {
            // Without a picked place the current position is sent.
            val place = selected ?: LocationItem("", "", currentLat, currentLng)
            val result = Intent()
            result.putExtra("location_lat", place.latitude)
            result.putExtra("location_lng", place.longitude)
            result.putExtra("location_name", if (place.title.isEmpty()) place.address else place.title)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        locate()
    }

    /**
     * Finds the device's position (the last one a provider knows) and lists the places there.
     */
    @SuppressLint("MissingPermission")
    private fun locate() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        if (providers.isEmpty()) {
            XPopup.Builder(this)
                .asConfirm(getString(R.string.tip), getString(R.string.location_service_off), LocationSettingsAction(this))
                .show()
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            return
        }
        try {
            for (provider in providers) {
                val last = locationManager.getLastKnownLocation(provider) ?: continue
                currentLat = last.latitude
                currentLng = last.longitude
                break
            }
        } catch (e: SecurityException) {
            // Without the location permission the position given by the caller is kept.
            e.printStackTrace()
        }
        centre(currentLat, currentLng)
        findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
        TencentSearch(this).geo2address(Geo2AddressParam().location(LatLng(currentLat, currentLng)), poiListener)
    }

    /** The map shows the place at [lat], [lng]. */
    private fun centre(lat: Double, lng: Double) {
        findViewById<MapView>(R.id.mapView).moveCamera(CameraPosition(LatLng(lat, lng), 16f))
    }

    private fun placeAdapter(): LocationAdapter? =
        findViewById<LQRRecyclerView>(R.id.rvPOI).adapter as LocationAdapter?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == locationSettingsRequestCode) {
            locate()
        } else if (requestCode == searchRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The searched place goes to the top of the list and is the pick.
            val lat = data.getDoubleExtra("location_lat", currentLat)
            val lng = data.getDoubleExtra("location_lng", currentLng)
            val place = LocationItem(data.getStringExtra("location_name") ?: "$lat,$lng", "$lat,$lng", lat, lng)
            selected = place
            centre(lat, lng)
            placeAdapter()?.let {
                it.items.add(0, place)
                it.notifyDataSetChanged()
                findViewById<LQRRecyclerView>(R.id.rvPOI).post(PoiScrollTopRunnable(poiListener))
            }
        }
    }

    /**
     * Receives the places around the position and shows them, scrolled to the top.
     */
    inner class PoiListener : HttpResponseListener<BaseObject> {
        val outer: LocationActivity
            get() = this@LocationActivity

        override fun onSuccess(statusCode: Int, result: BaseObject?) {
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            val places = (result as? Geo2AddressResultObject)?.result?.pois ?: return
            placeAdapter()?.let { adapter ->
                adapter.items.clear()
                places.forEach {
                    adapter.items.add(LocationItem(it.title ?: "", it.address ?: "", it.location.lat, it.location.lng))
                }
                adapter.notifyDataSetChanged()
                findViewById<LQRRecyclerView>(R.id.rvPOI).post(PoiScrollRunnable(this))
            }
        }

        override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        }
    }
}
