/*
 * Runs the account screen on top of MyViewModel. initView registers with EventBus and fills the
 * version label. initListener ties each view-model event to a popup, an activity launch or a
 * redraw of the membership card. initData copies stored preferences into the bound switches.
 * EventBus events, onResume and onVisible lead back into initData, refreshState or syncAccount,
 * and the screen redraws from what those publish. Each popup gets a small listener class that
 * holds this fragment and writes the user's confirm, cancel or back press into viewModel.
 */
package app.ui.mine

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Pair

import androidx.core.app.ActivityOptionsCompat

import lanriRio.LanriRio

import com.galverex.chat.GalverexApp
import com.galverex.chat.ui.activity.avatar.AvatarActivity
import com.galverex.chat.ui.activity.gesturelock.GestureLockActivity
import com.galverex.chat.ui.activity.showidqrcode.ShowIDQRCodeActivity
import com.galverex.chat.view.pop.BecomeVipPop
import com.galverex.chat.view.pop.ClearMessagePop
import com.galverex.chat.view.pop.DestroyAccountPop
import com.galverex.chat.view.pop.PasswordPop
import com.galverex.chat.viewmodel.MyViewModel
import com.lxj.xpopup.core.BasePopupView
import com.melsarix.android.lib.utils.SharedPref
import com.melsarix.android.lib.utils.toast

import ui.BaseFragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galverex.chat.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.MyFragmentBinding
import popup.PopupConfig
import app.call.AuthorizationSuccessEvent
import app.call.AvatarUpdateEvent
import app.call.AccountChangedEvent
import app.chat.bridge.ChatService
import app.appctx.AppContextHolder

class MineFragment : BaseFragment<MyViewModel, MyFragmentBinding>(2131492982) {

    private var saveMessageIndex: Int by SharedPref(AppContextHolder.getApplication(), "KEY_SAVE_MESSAGE_INDEX", 0, commit = true)

    /**
     * Set afresh on every gestureLockToggledEvent. It stays uninitialized until the first toggle,
     * which is why the gestureLockEvent observer checks isInitialized before dismissing.
     */
    lateinit var passwordDialog: BasePopupView

    // the views of fragment_my the screen reads by id
    private val swipeRefreshLayout get() = binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    /**
     * Each getter looks the view up in binding.root again on every read instead of caching it.
     */
    private val avatarIv get() = binding.root.findViewById<View>(R.id.avatarIv)
    private val idTv get() = binding.root.findViewById<View>(R.id.idTv)
    private val idQRIv get() = binding.root.findViewById<View>(R.id.idQRIv)
    private val bgMemberIv get() = binding.root.findViewById<ImageView>(R.id.bgMemberIv)
    private val memberActivateTv get() = binding.root.findViewById<TextView>(R.id.memberActivateTv)
    private val expireDateTv get() = binding.root.findViewById<TextView>(R.id.expireDateTv)
    private val versionTv get() = binding.root.findViewById<TextView>(R.id.versionTv)

    /**
     * All three subscribers run on the main thread and receive events only between the
     * registration in initView and the unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun authorizationSuccess(eventAuthorizationSuccess: AuthorizationSuccessEvent) {
        viewModel.syncAccount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun avatarUpdate(avatarUpdate: AvatarUpdateEvent) {
        viewModel.refreshState()
    }

    /**
     * A switched account reloads everything initData covers: refreshed state plus both switches
     * reread from their preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeAccount(eventChangeAccount: AccountChangedEvent) {
        initData()
    }

    /**
     * Runs on every resume and account change, so the gesture-lock and destroy switches always
     * show the stored preference values and not a value left over from a previous screen.
     */
    override fun initData() {
        viewModel.refreshState()
        viewModel.openGestureLockObservable.set(viewModel.openGestureLockPref)
        viewModel.openDestroyObservable.set(viewModel.openDestroyPref)



    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops delivering when the view is
     * destroyed, and it is added again when initListener runs for a new view.
     */
    override fun initListener() {

        // Any sync result, success or not, ends the pull-to-refresh spinner.
        viewModel.syncEvent.observe(viewLifecycleOwner) {
            swipeRefreshLayout.isRefreshing = false
        }

        viewModel.openWalletEvent.observe(viewLifecycleOwner) {
            val intent = Intent(getHostActivity(), ShowIDQRCodeActivity::class.java)
            // idQRIv is the shared element under the name "image". The started activity must use
            // the same transition name for the animation to connect.
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getHostActivity(), idQRIv, "image").toBundle()

        intent.putExtra("address",viewModel.address.value)
            startActivity(intent,bundle)


        }

        // DestroyAccountListener handles confirm and cancel. DestroyAccountDismissListener goes
        // into the animator slot and resets the switch on a back press.
        viewModel.destroyToggleEvent.observe(viewLifecycleOwner) {
            val popupView = DestroyAccountPop(getHostActivity(), DestroyAccountListener(this))

            val xpopListener = DestroyAccountDismissListener(this)
            popupView.popupInfo = PopupConfig().apply {
                animationEnabled = false
                hasShadow = false
                animator=xpopListener
            }
            popupView.show()
        }
        viewModel.gestureLockToggledEvent.observe(viewLifecycleOwner) {
            // Kept in a field, unlike the other popups, so the gestureLockEvent observer can close
            // it later.
            passwordDialog = PasswordPop(getHostActivity(), PasswordListener(this))
            val xpopListener = PasswordDismissListener(this)
            passwordDialog.popupInfo = PopupConfig().apply {
                hasShadow = false
                autoDismiss = true
                animator=xpopListener
                isTouchable=true
                hasStatusBar=true
            }
            passwordDialog.show()

        }
        viewModel.gestureLockEvent.observe(viewLifecycleOwner) {
            if(this::passwordDialog.isInitialized && passwordDialog.isShow){
                passwordDialog.dismiss()
            }

        }

        // The balance is read as seconds: it is multiplied by 1000 and compared with
        // System.currentTimeMillis(). The member style applies only when the value is non-zero,
        // formats to a non-empty string and is not yet past. Zero, an empty format or a past value
        // falls through to showNonMemberState.
        viewModel.balance.observe(viewLifecycleOwner) {
            val dateForm = ChatService.formatBalance(it)
            if (it!=0L &&  !TextUtils.isEmpty(dateForm) && it*1000>=System.currentTimeMillis())
            {
                bgMemberIv.background=resources.getDrawable(2131231131,null)
                val buttonDrawable = memberActivateTv.background
                // The cast smart-casts buttonDrawable so setColor can be called. A background that
                // is not a GradientDrawable throws ClassCastException here.
                buttonDrawable   as  (GradientDrawable)
                buttonDrawable.setColor(resources.getColor(2131099975,null))
                memberActivateTv.text=resources.getString(2131820936)
                memberActivateTv.setTextColor(resources.getColor(2131099692,null))

                expireDateTv.text=dateForm

                expireDateTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(2131230930,null),null,resources.getDrawable(2131231129,null),null)
                // The formatted balance is parsed as a number. A value of 5 or less adds an extra
                // right-hand drawable to the activate button, while 5.5 leaves it without one.
                if(dateForm.toFloat() <=5)
                {
                    memberActivateTv.setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(2131231067,null),null)
                }


            }
            else
            {
                showNonMemberState()

            }

        }
        // The emitted value goes to GestureLockActivity as the "password" extra.
        viewModel.passwordEvent.observe(viewLifecycleOwner) {
            val intent = Intent(context, GestureLockActivity::class.java)
            intent.putExtra("password",it)
            startActivity(intent)
        }

        // autoDismiss is off, so the clear popup stays open until ClearMessageListener or the
        // popup itself closes it.
        viewModel.clearMessageEvent.observe(viewLifecycleOwner) {
            val popupView = ClearMessagePop(getHostActivity(), ClearMessageListener(this))
            popupView.popupInfo = PopupConfig().apply {
                autoDismiss = false
            }
            popupView.show()
        }
        // The VIP popup is shown with a default PopupConfig and has no listener.
        viewModel.reloadEvent.observe(viewLifecycleOwner) {
            val popupView = BecomeVipPop(getHostActivity())
            popupView.popupInfo = PopupConfig()
            popupView.show()

        }


        // Editing the profile needs an account: without one the user is asked to create or import one first.
        viewModel.loginRequiredEvent.observe(viewLifecycleOwner) {
            toast(getString(R.string.login_required))
        }

        // Two shared elements, avatarIv as "avatar" and idTv as "id", animate into AvatarActivity.
        viewModel.avatarEvent.observe(viewLifecycleOwner) {
            val intent = Intent(getHostActivity(), AvatarActivity::class.java)

            val bundle = ActivityOptions.makeSceneTransitionAnimation(getHostActivity(), Pair(avatarIv, "avatar"),Pair(idTv,"id")).toBundle()

            startActivity(intent, bundle)

        }


    }

    /**
     * With no account on GalverexApp the card is reset straight away without asking the view
     * model. Otherwise refreshState republishes the data, and the balance observer restyles the
     * card.
     */
    override fun onVisible() {
        if (GalverexApp.getInstance().account == null) {
            showNonMemberState()
        } else {
            viewModel.refreshState()

        }

    }

    /**
     * The isRegistered check matters because initView can run again for a new view while this
     * fragment instance is still registered, and EventBus refuses a second registration of the
     * same subscriber.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val context = getHostActivity()
        // Any failure reading the package info falls back to the version string "1.0.0", so the
        // label is always filled.
        val versionName: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            "1.0.0"
        }
        versionTv.text ="${getString(2131820943)}$versionName（library${LanriRio.version()}）"


    }
    /**
     * Undoes every change the member branch makes, including clearing the compound drawables, so
     * expiry and warning icons from an earlier member state do not remain.
     */
    fun showNonMemberState(){
        bgMemberIv.background=resources.getDrawable(2131231044,null)
        val buttonDrawable = memberActivateTv.background
        buttonDrawable   as  (GradientDrawable)
        buttonDrawable.setColor(resources.getColor(2131099692,null))
        memberActivateTv.setTextColor(resources.getColor(2131099975,null))
        expireDateTv.text= getString(2131820920)
        expireDateTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
        memberActivateTv.text=resources.getString(2131820921)
        memberActivateTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
    }

    /**
     * Pairs with the registration in initView. It is tied to the fragment's destruction rather
     * than its view's, so events keep arriving while the fragment is only detached from its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Each resume re-syncs the switches and state through initData.
     */
    override fun onResume() {
        super.onResume()
        initData()

    }

    // Data binding variable id
    override fun getBindingVariableId(): Int = 2

    /**
     * Renaming the JVM getter avoids a clash with the explicit getViewModel() override below,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("myViewModel")
    val viewModel by viewModel<MyViewModel>()

    /**
     * Hands the Koin-provided instance to BaseFragment.
     */
    override fun getViewModel(): MyViewModel = viewModel
}

// the host activity under the name MineFragment reads it
private fun MineFragment.getHostActivity(): AppCompatActivity = hostActivity
