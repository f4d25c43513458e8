/*
 * Runs the VPN home screen as an abstract activity. It wires the connect button, the server list,
 * the bottom menu and the public-IP label, and it keeps three main-thread loops going: a 10-second
 * UI refresh, a connection timer and a once-a-second speed sample. Subclasses supply the VPN work
 * through the abstract methods, and this class calls them from clicks, lifecycle callbacks and ad
 * listeners. The shared `state` field is written by UpdateUICallback from the SDK's state query
 * and read by loadIcon, the connect-progress thread and setTrafficData. `STATUS` holds the pending
 * action ("Connect" or "Disconnect"), so an interstitial can be shown first and its close or
 * failure listener, or onStart, can carry the action out afterwards.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.anchorfree.partner.api.callback.Callback
import com.anchorfree.partner.api.response.RemainingTraffic
import com.anchorfree.partner.exceptions.PartnerRequestException
import com.anchorfree.sdk.UnifiedSDK
import com.anchorfree.vpnsdk.exceptions.VpnException
import com.anchorfree.vpnsdk.vpnservice.VPNState
import com.anchorfree.vpnsdk.vpnservice.VPNState.CONNECTED
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AudienceNetworkAds
import com.zentetro.fastvpn.thorvpn.Config
import com.zentetro.fastvpn.thorvpn.R
import com.zentetro.fastvpn.thorvpn.Utils.LocalFormatter
import com.zentetro.fastvpn.thorvpn.speed.Speed
import com.zentetro.fastvpn.thorvpn.ui.BaseDrawerActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.onesignal.OneSignal
import com.pixplicity.easyprefs.library.Prefs

import es.dmoral.toasty.Toasty

import pl.droidsonroids.gif.GifImageView

abstract class ContentsActivity : BaseDrawerActivity() {

    /**
     * Read in a loop by the background thread from showConnectProgress, so a write made on another
     * thread must become visible there to end that loop.
     */
    @Volatile
    @JvmField
    var state: VPNState? = null
    /**
     * timer starts a new clock run only while this is 0.
     */
    private var adCount = 0
    /**
     * Uptime in ms at which the current timer run began; updateTimerThread subtracts it from
     * SystemClock.uptimeMillis() on every tick.
     */
    private var startTime: Long = 0
    var timeInMilliseconds: Long = 0
    /**
     * Time carried over from earlier runs. timer adds the last run's timeInMilliseconds here, and
     * every tick shows timeSwapBuff plus the new run's elapsed time.
     */
    var timeSwapBuff: Long = 0
    var updatedTime: Long = 0
    /**
     * When null, handleTrafficData returns without posting, which stops the speed-sampling loop.
     */
    var handlerTraffic: Handler? = null
    private var mSpeed: Speed? = null
    /**
     * Totals and wall-clock time from the previous sample, which setTrafficData subtracts. They
     * start at 0, so the first sample's differences are the whole totals and the full current
     * epoch time.
     */
    private var mLastRxBytes: Long = 0
    private var mLastTxBytes: Long = 0
    private var mLastTime: Long = 0
    /**
     * Main-looper handler that carries the connection timer ticks.
     */
    private val customHandler = Handler(Looper.getMainLooper())
    lateinit var sharedPreferences: SharedPreferences
    //Ads
    @JvmField
    var STATUS: String? = null
    @JvmField
    var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    private var nativeAd: UnifiedNativeAd? = null
    @JvmField
    var facebookInterstitialAd: com.facebook.ads.InterstitialAd? = null
    /**
     * Raised by one every 300 ms by the showConnectProgress thread while the VPN is connecting.
     */
    var progressBarValue = 0
    private val mUIHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Every 10 s it refreshes the VPN state and remaining traffic, then reposts itself. It runs
     * until stopUIUpdateTask removes it.
     */
    val mUIUpdateRunnable = object : Runnable {
        override fun run() {
            updateUI()
            checkRemainingTraffic()
            mUIHandler.postDelayed(this, 10000L)
        }
    }

    companion object {

        /**
         * Uses MainActivity's simple name, so log lines from this class carry that tag.
         */
        protected val TAG: String = MainActivity::class.java.simpleName
    }

    /**
     * Takes the VPN state that updateUI asks for, keeps it in activity.state and shows it; once
     * connected it asks for the session's address.
     */
    class UpdateUICallback(val activity: ContentsActivity) : com.anchorfree.vpnsdk.callbacks.Callback<VPNState> {
        override fun success(vpnState: VPNState) {
            activity.state = vpnState
            activity.loadIcon()
            when (vpnState) {
                CONNECTED -> {
                    activity.hideConnectProgress()
                    activity.timer()
                    // timer and this status request run on every CONNECTED report, and updateUI is
                    // called every 10 s while the refresh task runs, so these steps repeat at that
                    // pace.
                    UnifiedSDK.getStatus(UpdateUISessionCallback(this))
                }
                // state was set above before this call, so the loop condition in
                // showConnectProgress is already true when its thread starts.
                VPNState.CONNECTING_VPN, VPNState.CONNECTING_CREDENTIALS -> activity.showConnectProgress()
                else -> activity.hideConnectProgress()
            }
        }

        /**
         * Errors are ignored, so state and the views keep their last values.
         */
        override fun failure(e: VpnException) {}
    }

    var tvIpAddress: TextView? = null
    var textDownloading: TextView? = null
    var textUploading: TextView? = null
    var tvConnectionStatus: TextView? = null
    var ivConnectionStatusImage: ImageView? = null
    var ivVpnDetail: ImageView? = null
    var timerTextView: TextView? = null
    var connectBtnImageView: ImageView? = null
    var connectionStateTextView: TextView? = null
    var lottieAnimationView: LottieAnimationView? = null
    var vpnToastCheck = true
    var handler = Handler(Looper.getMainLooper())
    @JvmField
    var imgFlag: ImageView? = null
    @JvmField
    var flagName: TextView? = null
    var rcvFree: RecyclerView? = null
    var footer: RelativeLayout? = null
    var gifImageView1: GifImageView? = null
    var gifImageView2: GifImageView? = null
    var facebookAdView: com.facebook.ads.AdView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textDownloading = findViewById(R.id.downloading)
        textUploading = findViewById(R.id.uploading)
        tvConnectionStatus = findViewById(R.id.connection_status)
        ivConnectionStatusImage = findViewById(R.id.connection_status_image)
        ivVpnDetail = findViewById(R.id.vpn_details)
        timerTextView = findViewById(R.id.tv_timer)
        connectBtnImageView = findViewById(R.id.connect_btn)
        connectionStateTextView = findViewById(R.id.connection_state)

        imgFlag = findViewById(R.id.flag_image)
        rcvFree = findViewById(R.id.rcv_free)
        flagName = findViewById(R.id.flag_name)
        footer = findViewById(R.id.footer)
        gifImageView1 = findViewById(R.id.gifImageView1)
        gifImageView2 = findViewById(R.id.gifImageView2)
        // Each tap first asks the subclass whether the VPN is connected, then hands the answer to
        // OnConnectBtnClickCallback.
        connectBtnImageView?.setOnClickListener {
            onConnectBtnClick()
        }

        findViewById<View>(R.id.ic_crown).setOnClickListener {
            showServerList()
        }

        // First argument is the logcat level, second the on-screen alert level, so messages go to
        // logcat only.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // Notifications that arrive while the app is in front are shown as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
        tvIpAddress = findViewById(R.id.tv_ip_address)
        // tvIpAddress must be found first, because both the response and the error handler write
        // into it.
        showIP()

        lottieAnimationView = findViewById(R.id.animation_view)
        ivVpnDetail?.setOnClickListener {
            showServerList()
        }
        // The interstitial is loaded up front so it may be ready when the user acts. Any
        // MainActivity.type other than "ad" selects Audience Network.
        if (getCanShowAd()) {
            //Initialize Ads
            if (MainActivity.type == "ad") {
                MobileAds.initialize(this, MainActivity.indratech_toto_27640849_admob_id)
                mInterstitialAd = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAd!!.adUnitId = MainActivity.admob_interstitial_id
                mInterstitialAd!!.loadAd(AdRequest.Builder().build())
            } else {
                AudienceNetworkAds.initialize(this)
                val interstitialAdListener: com.facebook.ads.InterstitialAdListener =
                    OnCreateInterstitialAdListener()
                this.facebookInterstitialAd =
                    com.facebook.ads.InterstitialAd(
                        this,
                        MainActivity.indratech_toto_27640849_fb_interstitial_id
                    )
                facebookInterstitialAd!!.loadAd(
                    facebookInterstitialAd!!.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build()
                )
            }
        }

        // Auto-connect on launch when the "connectStart" preference is "on". Example: not
        // connected and no ad loaded, so STATUS becomes "Connect" and updateUI plus connectToVpn
        // run at once. If an ad is shown instead, its close listener or onStart performs the
        // STATUS action.
        if (Prefs.contains("connectStart") && Prefs.getString("connectStart", "") == "on") {
            isConnected(object : Callback<Boolean> {
                override fun success(connected: Boolean?) {
                    // A null answer from the subclass throws here.
                    if (connected!!) {
                        STATUS = "Disconnect"
                        if (MainActivity.type == "ad") {
                            // mInterstitialAd and facebookInterstitialAd are created only when
                            // getCanShowAd() is true; without them the action runs at once.
                            if (mInterstitialAd?.isLoaded == true) {
                                mInterstitialAd!!.show()
                            } else {
                                disconnectAlert()
                            }
                        } else {
                            if (facebookInterstitialAd?.isAdLoaded == true) {
                                facebookInterstitialAd!!.show()
                            } else {
                                disconnectAlert()
                            }
                        }
                    } else {
                        STATUS = "Connect"
                        if (MainActivity.type == "ad") {
                            if (mInterstitialAd?.isLoaded == true) {
                                mInterstitialAd!!.show()
                            } else {
                                updateUI()
                                connectToVpn()
                            }
                        } else {
                            if (facebookInterstitialAd?.isAdLoaded == true) {
                                facebookInterstitialAd!!.show()
                            } else {
                                updateUI()
                                connectToVpn()
                            }
                        }
                    }
                }

                override fun failure(error: PartnerRequestException) {
                    // The "" + prefix turns a null message into the text "null" instead of
                    // failing.
                    Toast.makeText(applicationContext, "" + error.message, Toast.LENGTH_LONG).show()
                }
            })
        }
        // The no-argument Handler binds to the calling thread's looper, the main thread in
        // onCreate, so setTrafficData may update views directly.
        handlerTraffic = Handler()
        // Schedules the first speed sample one second from now.
        handleTrafficData()
        val bottomNavigation: MeowBottomNavigation = findViewById(R.id.bottom_navigation)
        // Menu ids 1 to 4 match the when below and the ids that proceedToNextView accepts.
        bottomNavigation.add(MeowBottomNavigation.Model(1, R.drawable.ic_home))
        bottomNavigation.add(MeowBottomNavigation.Model(2, R.drawable.computer))
        bottomNavigation.add(MeowBottomNavigation.Model(3, R.drawable.battery))
        bottomNavigation.add(MeowBottomNavigation.Model(4, R.drawable.cooling))
        bottomNavigation.show(1)

        // Id 1 opens MainActivity directly. Ids 2 to 4 go through loadAds, which may show an
        // interstitial before the target screen opens.
        bottomNavigation.setOnClickMenuListener {
            when (it.id) {
                1 -> {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                2 -> {
                    loadAds(it.id)
                }
                3 -> {
                    loadAds(it.id)
                }
                4 -> {
                    loadAds(it.id)
                }
            }
        }
    }

    private fun showIP() {
        // Each call builds a new request queue and asks a plain-text web service for the public
        // IP. The reply body is shown as is, and on any error the app name is shown instead.
        val requestQueue = Volley.newRequestQueue(this)
        val stringRequest = StringRequest(Request.Method.GET, "https://checkip.amazonaws.com/",
            Response.Listener<String> { response ->
                tvIpAddress?.text = response
            }, Response.ErrorListener {
                Log.d("dasdasdas", "${it.message}")
                tvIpAddress?.text = getString(R.string.app_name)
            })
        requestQueue.add(stringRequest)
    }

    override fun onStart() {
        super.onStart()
        // Replays the pending action whenever the activity comes back to the front, such as after
        // an interstitial closes. STATUS is not reset here, so every later onStart with "Connect"
        // calls connectToVpn again.
        if (STATUS != null) {
            if (STATUS == "Connect") {
                updateUI()
                connectToVpn()
                loadAdAgain()
            } else if (STATUS == "Disconnect") {
                loadAdAgain()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The 10-second refresh starts only when the subclass reports a connection. A failure
        // leaves it stopped.
        isConnected(object : Callback<Boolean> {
            override fun success(connected: Boolean?) {
                if (connected!!) {
                    startUIUpdateTask()
                }
            }

            override fun failure(error: PartnerRequestException) {

            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Besides removing the task, stopUIUpdateTask runs updateUI once, so the screen is
        // refreshed on the way out.
        stopUIUpdateTask()
    }

    override fun onDestroy() {
        // Destroying the native ad frees the resources it holds.
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        // The pending speed sample and timer tick are removed, so neither loop outlives the
        // activity.
        handlerTraffic?.removeCallbacksAndMessages(null)
        customHandler.removeCallbacks(updateTimerThread)
        super.onDestroy()
    }


    /**
     * Toggles the footer and flips the arrow icon to match. It relies on onCreate having found
     * both views.
     */
    private fun showOrHideAppendLayout() {
        val footer = footer!!
        if (footer.visibility == View.VISIBLE) {
            ivVpnDetail!!.setImageResource(R.drawable.ic_drop_down)
            footer.visibility = View.GONE
        } else {
            ivVpnDetail!!.setImageResource(R.drawable.ic_up)
            footer.visibility = View.VISIBLE
        }
    }

    private fun onConnectBtnClick() {
        isConnected(OnConnectBtnClickCallback(this))
    }

    protected fun startUIUpdateTask() {
        // Removing first keeps only one chain of mUIUpdateRunnable queued even when onResume runs
        // repeatedly. post runs the first tick right away.
        stopUIUpdateTask()
        mUIHandler.post(mUIUpdateRunnable)
    }

    protected fun stopUIUpdateTask() {
        mUIHandler.removeCallbacks(mUIUpdateRunnable)
        updateUI()
    }

    fun updateUI() {
        // Both animations are reset to the static image, and any failure doing so is swallowed so
        // the state query below still runs.
        try {
            gifImageView1?.setImageResource(R.drawable.static_img)
            gifImageView2?.setImageResource(R.drawable.static_img)
        } catch (e: Exception) {
        }
        // The result arrives through UpdateUICallback, which stores state and updates the icons
        // and progress.
        UnifiedSDK.getVpnState(UpdateUICallback(this))
        // The server name passed to success is not used; success only schedules
        // UpdateUISuccessRunnable on the UI thread.
        getCurrentServer(object : Callback<String> {
            override fun success(t: String?) {
                runOnUiThread(UpdateUISuccessRunnable)
            }

            override fun failure(error: PartnerRequestException) {
            }
        })
    }

    protected abstract fun checkRemainingTraffic()

    protected abstract fun chooseServer()

    protected abstract fun getCurrentServer(callback: Callback<String>)

    protected abstract fun loginToVpn()

    protected abstract fun isConnected(callback: Callback<Boolean>)

    abstract fun connectToVpn()

    protected abstract fun disconnectFromVpn()

    protected fun updateTrafficStats(outBytes: Long, inBytes: Long) {
        LocalFormatter.easyRead(outBytes, false)
        LocalFormatter.easyRead(inBytes, false)
    }

    protected fun updateRemainingTraffic(remainingTrafficResponse: RemainingTraffic) {
        if (!remainingTrafficResponse.isUnlimited) {
            LocalFormatter.byteCounter(remainingTrafficResponse.trafficUsed)
            LocalFormatter.byteCounter(remainingTrafficResponse.trafficLimit)
        }

    }

    protected fun showConnectProgress() {

        // Each call starts a new thread. It posts ShowConnectProgressRunnable to the main handler
        // about every 300 ms and ends by itself once state leaves both connecting states. Example:
        // 3 s of connecting gives about 10 posts. An interrupt is only printed and the loop goes
        // on.
        Thread {
            while (state == VPNState.CONNECTING_VPN || state == VPNState.CONNECTING_CREDENTIALS) {
                progressBarValue++
                handler.post(ShowConnectProgressRunnable)
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

        }.start()
    }

    protected fun hideConnectProgress() {

        // Only makes the state text visible. The progress thread stops on its own through the
        // state check.
        connectionStateTextView!!.visibility = VISIBLE
    }

    protected fun showMessage(msg: String?) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    }


    @SuppressLint("SetTextI18n")
    protected fun timer() {

        // With adCount at 0, every call resets startTime and posts a tick. The post runs after
        // this method returns on the main thread, so the addition below lands before that tick
        // reads timeSwapBuff.
        if (adCount == 0) {
            startTime = SystemClock.uptimeMillis()
            customHandler.postDelayed(updateTimerThread, 0)
            timeSwapBuff += timeInMilliseconds
        }

    }

    private val updateTimerThread = object : Runnable {

        @SuppressLint("SetTextI18n")
        override fun run() {
            // Example: updatedTime 3723500 ms gives secs 3723, mins 62 and hours 1, so the label
            // reads 01:02:03.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds
            val secs = (updatedTime / 1000).toInt()
            val mins = secs / 60
            val hours: Int = mins / 60
            val sec = secs % 60
            timerTextView!!.text = (String.format("%02d", hours)
                    + ":" + String.format("%02d", mins % 60)
                    + ":" + String.format("%02d", sec))

            // Reposts with no delay, so the next tick runs as soon as the main looper is free,
            // until onDestroy removes it.
            customHandler.postDelayed(this, 0)
        }
    }

    protected fun loadIcon() {

        // States other than the three checked here, such as disconnecting, leave the views as they
        // were.
        if (state == VPNState.IDLE) {
            tvConnectionStatus!!.text = "Not Selected"
            ivConnectionStatusImage!!.setImageResource(R.drawable.ic_dot)


        } else if (state == VPNState.CONNECTING_VPN || state == VPNState.CONNECTING_CREDENTIALS) {
            connectBtnImageView!!.visibility = VISIBLE
            lottieAnimationView!!.visibility = VISIBLE


        } else if (state == VPNState.CONNECTED) {
            connectBtnImageView!!.visibility = VISIBLE


            tvConnectionStatus!!.text = "Selected"


            lottieAnimationView!!.visibility = GONE
            // Shows the connected toast only once per connection. disconnectAlert sets
            // vpnToastCheck back to true after a disconnect.
            if (vpnToastCheck) {


                Toasty.success(this, "Server Connected", Toast.LENGTH_SHORT).show();
                vpnToastCheck = false
            }
            ivConnectionStatusImage!!.setImageResource(R.drawable.ic_dot)

        }
    }

    fun disconnectAlert() {
        val builder = AlertDialog.Builder(this@ContentsActivity)
        builder.setTitle("Do you want to disconnect?")

        // After the disconnect, the public IP is fetched again and the one-time connected toast is
        // re-armed. Cancel changes nothing but shows a toast.
        builder.setPositiveButton("Disconnect") { _, _ ->
            disconnectFromVpn()
            showIP()
            vpnToastCheck = true
            Toasty.success(this, "Server Disconnected", Toast.LENGTH_SHORT).show();

        }

        builder.setNegativeButton("Cancel") { _, _ ->
            Toasty.success(this, "VPN Remains Connected", Toast.LENGTH_SHORT).show();
        }

        builder.show()
    }

    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView


    ) {

        // Each asset view is looked up by id in the ad_unified layout and registered with the ad
        // view before its content is set.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = nativeAd.headline
        // Optional assets that are null are hidden. INVISIBLE keeps their space in the layout,
        // while the icon uses GONE and gives it up.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }
        // setNativeAd is called after all assets are filled so the ad is tied to the finished
        // view.
        adView.setNativeAd(nativeAd)
        val vc = nativeAd.videoController
        // Video callbacks are attached only when the ad carries video.
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = PopulateVideoLifecycleCallbacks()
        }
    }

    private fun refreshAd() {
        val adLoader = AdLoader.Builder(this, MainActivity.admob_native_id)
        // On each new ad, the previous one is destroyed, a fresh ad_unified view is filled, and it
        // replaces everything in fl_adplaceholder. That is the same container that
        // updateSubscription adds the Audience Network banner to.
        adLoader.forUnifiedNativeAd { unifiedNativeAd ->
            if (nativeAd != null) {
                nativeAd!!.destroy()
            }
            nativeAd = unifiedNativeAd
            val frameLayout = findViewById<RelativeLayout>(R.id.fl_adplaceholder)
            val adView =
                layoutInflater.inflate(
                    R.layout.ad_unified,
                    null
                ) as UnifiedNativeAdView
            populateUnifiedNativeAdView(
                unifiedNativeAd,
                adView
            )
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }
        val videoOptions =
            VideoOptions.Builder().build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoader.withNativeAdOptions(adOptions)
        // A failed native ad load is only logged, and the placeholder keeps whatever it showed
        // before.
        adLoader.withAdListener(RefreshAdLoaderListener()).build().loadAd(AdRequest.Builder().build())
    }


    /**
     * Video callback whose only override passes the video end straight to the base class.
     */
    private class PopulateUnifiedNativeAdViewVideoCallback :
        VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    private fun showServerList() {
        startActivity(Intent(this, Servers::class.java))
    }


    //Network Speed Monitor
    private fun handleTrafficData() {

        // Posts a single setTrafficData call after 1000 ms. The loop goes on only because
        // setTrafficData calls back here at the end of every branch.
        if (null == handlerTraffic) {
            return
        }
        handlerTraffic?.postDelayed({
            setTrafficData()
        }, 1000)

    }

    private fun setTrafficData() {

        // Device-wide byte counts from TrafficStats, compared with the previous sample to get
        // bytes moved since then. Example: rx went from 10000 to 15000 over 1000 ms, so calcSpeed
        // gets 1000 and 5000.
        val totalRxBytes = TrafficStats.getTotalRxBytes()
        val totalTxBytes = TrafficStats.getTotalTxBytes()
        val diffRxBytes = totalRxBytes - mLastRxBytes
        val diffTxBytes = totalTxBytes - mLastTxBytes

        val currentTime = System.currentTimeMillis()
        val diffTime = currentTime - mLastTime


        mLastRxBytes = totalRxBytes
        mLastTxBytes = totalTxBytes
        mLastTime = currentTime

        // A new Speed is built from this activity on every sample and fed only this sample's
        // differences.
        mSpeed = Speed(this)

        // calculate speed
        mSpeed!!.calcSpeed(diffTime, diffRxBytes, diffTxBytes)

        // Logged on every sample, whether or not the VPN is connected.
        Log.e(
            "speed-->>",
            "down-->>" + mSpeed!!.down.speedValue + "    upload-->>" + mSpeed!!.up.speedValue
        )
        if (state != null && mSpeed != null) {


            // Live readings are shown only while state is CONNECTED. Any other state, or null,
            // shows 0 with the unit from this sample.
            if (mSpeed!!.up != null && mSpeed!!.down != null && state == CONNECTED) {

                textDownloading?.text =
                    mSpeed!!.down.speedValue.toString() + " " + mSpeed!!.down.speedUnit

                textUploading?.text =
                    mSpeed!!.up.speedValue.toString() + " " + mSpeed!!.up.speedUnit
                // Every branch schedules the next sample. This keeps sampling going about once a
                // second for as long as handlerTraffic is not null, until onDestroy removes it.
                handleTrafficData()
            } else {
                textDownloading?.text =
                    "0  " + mSpeed!!.down.speedUnit
                textUploading?.text = "0   " + mSpeed!!.up.speedUnit
                handleTrafficData()
            }

        } else {
            textDownloading?.text = "0  " + mSpeed!!.down.speedUnit
            textUploading?.text = "0   " + mSpeed!!.up.speedUnit
            handleTrafficData()
        }


    }

    fun updateSubscription() {
        // Same condition as getCanShowAd. With AdMob the native ad is refreshed; otherwise a new
        // Audience Network banner is added to fl_adplaceholder on every call without removing
        // earlier ones.
        if (resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription && !Config.all_subscription && !Config.vip_subscription) {
            Log.d(TAG, "onStart----: ")
            //refresh banner ad only if subscription is disabled
            //Refresh Native Ad
            if (MainActivity.type == "ad") {
                refreshAd()
            } else {
                facebookAdView = com.facebook.ads.AdView(
                    this, MainActivity.indratech_toto_27640849_fb_banner_id,
                    AdSize.BANNER_HEIGHT_90
                )
                val adContainer = findViewById<LinearLayout>(R.id.banner_container)
                val fbRelative = findViewById<RelativeLayout>(R.id.fl_adplaceholder)
                fbRelative.addView(facebookAdView)
                facebookAdView!!.loadAd()
            }

            //Refresh Interstitial Ad
            if (MainActivity.type == "ad") {
                // Needs the interstitial that onCreate created under the same condition. This
                // listener replaces any earlier one, and loadAds replaces it again after a menu
                // tap, with a listener that navigates instead.
                mInterstitialAd!!
                    .adListener = object : AdListener() {
                    // A failed load still carries out the pending action, so the user is not left
                    // waiting on an ad.
                    override fun onAdFailedToLoad(i: Int) {
                        if (STATUS == "Connect") {
                            updateUI()
                            connectToVpn()
                            loadAdAgain()
                        } else if (STATUS == "Disconnect") {
                            disconnectAlert()
                            loadAdAgain()
                        }
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        if (STATUS == "Connect") {
                            updateUI()
                            connectToVpn()
                            loadAdAgain()
                        } else if (STATUS == "Disconnect") {

                            disconnectAlert()
                            loadAdAgain()
                        }
                    }
                }
            } else {
                // Builds a new Audience Network interstitial each call. Its dismiss listener
                // carries out STATUS, and with no STATUS it shows the disconnect dialog. Load
                // errors are only logged.
                AudienceNetworkAds.initialize(this)
                val interstitialAdListener: com.facebook.ads.InterstitialAdListener =

                    object : com.facebook.ads.InterstitialAdListener {
                        override fun onInterstitialDismissed(ad: com.facebook.ads.Ad) {
                            if (STATUS != null) {
                                if (STATUS == "Connect") {
                                    updateUI()
                                    connectToVpn()
                                    loadAdAgain()
                                } else if (STATUS == "Disconnect") {
                                    disconnectAlert()
                                    loadAdAgain()

                                }
                            } else {
                                disconnectAlert()
                                loadAdAgain()

                            }
                        }

                        override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                            Log.d(TAG, "ADerror " + adError.errorMessage)
                        }

                        override fun onAdLoaded(ad: com.facebook.ads.Ad) {

                        }

                        override fun onAdClicked(ad: com.facebook.ads.Ad) {

                        }

                        override fun onLoggingImpression(ad: com.facebook.ads.Ad) {

                        }

                        override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad) {

                        }
                    }

                this.facebookInterstitialAd =
                    com.facebook.ads.InterstitialAd(
                        this,
                        MainActivity.indratech_toto_27640849_fb_interstitial_id
                    )
                facebookInterstitialAd!!.loadAd(
                    facebookInterstitialAd!!.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build()
                )
            }
        } else {
            Log.e(TAG, "onStart: ")
        }
    }

    private fun loadAds(id: Int) {
        // Without ads, or with no ad object, the chosen screen opens at once. Otherwise the screen
        // opens only after the ad closes or fails to load.
        if (getCanShowAd()) {
            //Initialize Ads
            if (MainActivity.type == "ad") {
                if (mInterstitialAd != null) {
                    // Example: item 3 tapped and no ad ready, so an ad is loaded. When onAdLoaded
                    // fires the ad is shown, and when it closes BatteryActivity opens.
                    if (mInterstitialAd!!.isLoaded) {
                        mInterstitialAd!!.show()
                    } else {
                        val adRequest = AdRequest.Builder().build()
                        mInterstitialAd!!.loadAd(adRequest)
                    }
                    // Set after show or load, on the main thread, so it is in place before any
                    // load, close or failure callback for this request.
                    mInterstitialAd!!.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            if (mInterstitialAd!!.isLoaded) {
                                mInterstitialAd!!.show()
                            } else {
                                val adRequest = AdRequest.Builder().build()
                                mInterstitialAd!!.loadAd(adRequest)
                            }
                        }

                        override fun onAdFailedToLoad(errorCode: Int) {
                            proceedToNextView(id)
                        }

                        override fun onAdClosed() {
                            proceedToNextView(id)
                        }

                        override fun onAdClicked() {

                        }

                        override fun onAdLeftApplication() {

                        }

                        override fun onAdOpened() {

                        }
                    }
                } else {
                    proceedToNextView(id)
                }
            } else {
                if (facebookInterstitialAd != null) {
                    // An ad that is already loaded keeps the listener it was loaded with, so
                    // closing it runs that listener's steps rather than proceedToNextView.
                    if (facebookInterstitialAd!!.isAdLoaded) {
                        facebookInterstitialAd!!.show()
                    } else {
                        val interstitialAdListener: com.facebook.ads.InterstitialAdListener =
                            object : com.facebook.ads.InterstitialAdListener {
                                override fun onInterstitialDismissed(ad: com.facebook.ads.Ad) {
                                    proceedToNextView(id)
                                }


                                override fun onError(ad: com.facebook.ads.Ad, adError: AdError) {
                                    Log.d(
                                        TAG,
                                        "An error occurred when loading ad " + adError.errorMessage
                                    )
                                    proceedToNextView(id)
                                }

                                override fun onAdLoaded(ad: com.facebook.ads.Ad) {
                                    facebookInterstitialAd!!.show()
                                }

                                override fun onAdClicked(ad: com.facebook.ads.Ad) {

                                }

                                override fun onLoggingImpression(ad: com.facebook.ads.Ad) {

                                }

                                override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad) {

                                }
                            }

                        // A new interstitial replaces the unloaded one, and its listener shows the
                        // ad on load and navigates on dismiss or error.
                        this.facebookInterstitialAd =
                            com.facebook.ads.InterstitialAd(
                                this,
                                MainActivity.indratech_toto_27640849_fb_interstitial_id
                            )
                        facebookInterstitialAd!!.loadAd(
                            facebookInterstitialAd!!.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build()
                        )

                    }
                } else {
                    proceedToNextView(id)
                }
            }
        } else {
            proceedToNextView(id)
        }
    }

    private fun getCanShowAd(): Boolean {
        // Example: ads_switch true and all three subscription flags false gives true. Any
        // subscription flag set to true gives false.
        return resources.getBoolean(R.bool.ads_switch) && !Config.ads_subscription && !Config.all_subscription && !Config.vip_subscription
    }

    private fun proceedToNextView(id: Int) {
        // Ids other than 2, 3 and 4 do nothing.
        when (id) {
            2 -> {
                startActivity(Intent(this, SpeedBoosterActivity::class.java))
            }
            3 -> {
                startActivity(Intent(this, BatteryActivity::class.java))
            }
            4 -> {
                startActivity(Intent(this, CPUCoolerActivity::class.java))
            }
        }
    }

    private fun loadAdAgain() {
    }
}
