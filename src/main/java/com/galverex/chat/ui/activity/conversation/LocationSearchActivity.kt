/*
 * Lets the user search for places and returns the chosen place's coordinates and title to the
 * caller. initData reads an optional current position from the launching intent. An editor action
 * asks the view model to search, and its suggestionsUpdatedEvent redraws the adapter. The adapter
 * is built over the view model's own suggestions list. Rows show a distance prefix only when a
 * current latitude was supplied, and a tap marks the row, then finishes with the result.
 */
package com.galverex.chat.ui.activity.conversation

import adapter.CommonRecyclerAdapter
import adapter.OnItemClickListener
import adapter.RecyclerViewHolderHelper
import adapter.ViewHolderHelper
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.binding.BaseChatBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.LocationSearchViewModel
import com.lqr.recyclerview.LQRRecyclerView
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.map.geolocation.TencentLocationUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

class LocationSearchActivity : BaseActivity<LocationSearchViewModel, BaseChatBinding>(2131492936) {

    override fun getViewModel(): LocationSearchViewModel = searchViewModel

    override fun getStatusBarMode(): Int = STATUS_BAR_BLACK

    override fun initVariableId(): Int = 2

    /**
     * Row showing the check mark; starting at 0 marks the first row before any tap.
     */
    private var selectedIndex = 0
    private lateinit var mAdapter: CommonRecyclerAdapter<SuggestionResultObject.SuggestionData>

    private val searchViewModel: LocationSearchViewModel by viewModel()

    /**
     * A latitude of 0.0 means no current position in bindItem; only the latitude is tested.
     */
    private var currentLat = 0.0
    private var currentLng = 0.0

    override fun initData() {
        currentLat = intent.getDoubleExtra("location_lat", 0.0)
        currentLng = intent.getDoubleExtra("location_lng", 0.0)
    }

    override fun initListener() {
        searchViewModel.suggestionsUpdatedEvent.observe(this) {
            // Skips the redraw if the event arrives before initView has assigned mAdapter.
            if (::mAdapter.isInitialized) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        findViewById<EditText>(R.id.contactIdEt).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Any editor action triggers a search, and returning true consumes it.
                searchViewModel.searchSuggestions()
                return true
            }
        })
        // Built directly over searchViewModel.suggestions, so new results show up as soon as
        // notifyDataSetChanged runs.
        mAdapter = object : CommonRecyclerAdapter<SuggestionResultObject.SuggestionData>(this, searchViewModel.suggestions, 2131493009) {
            override fun bindItem(helper: RecyclerViewHolderHelper, item: SuggestionResultObject.SuggestionData, position: Int) {
                if (currentLat == 0.0) {
                    helper.setText(R.id.tvName, item.title)
                    helper.setText(R.id.tvAddress, item.address)
                    helper.setVisibility(R.id.ivCheck, if (selectedIndex != position) View.GONE else View.VISIBLE)
                } else {
                    //计算距离
                    val distance = TencentLocationUtils.distanceBetween(
                        currentLat, currentLng, item.location.lat, item.location.lng
                    ).toFloat()
                    var distanceString: String
                    // distanceBetween gives meters and the value is printed without rounding: 2500
                    // becomes "2.5km" and 820.5 becomes "820.5m".
                    distanceString = if (distance >= 1000) {
                        "${(distance / 1000)}km"
                    } else {
                        "${distance}m"

                    }
                    helper.setText(R.id.tvName, item.title)
                    // Produces text such as "2.5km |" followed by the address.
                    helper.setText(R.id.tvAddress, "$distanceString |" + item.address)
                    helper.setVisibility(R.id.ivCheck, if (selectedIndex != position) View.GONE else View.VISIBLE)
                }
            }
        }
        findViewById<LQRRecyclerView>(R.id.rvPOI).setAdapter(mAdapter)
        mAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(helper: ViewHolderHelper?, parent: ViewGroup?, itemView: View?, position: Int) {
                // The check mark moves to the tapped row before the result is returned.
                selectedIndex = position
                mAdapter.notifyDataSetChanged()
                val intent = Intent()
                val lat = searchViewModel.suggestions[position].location.lat
                val lng = searchViewModel.suggestions[position].location.lng
                // The coordinates go back under the same keys that initData reads, with the title
                // under "location_name".
                intent.putExtra("location_lat", lat)
                intent.putExtra("location_lng", lng)
                intent.putExtra("location_name", searchViewModel.suggestions[position].title)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
